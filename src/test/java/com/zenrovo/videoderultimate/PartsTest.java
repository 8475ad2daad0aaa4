/*
 * Exercises several self-contained parts the way a caller would: an observable that hands values
 * to a worker thread and reports subscription failures, a subtitle decoder queue and the cue lists
 * it produces, a Gson factory that serves one adapter for a whole type hierarchy, inset-aware
 * scrim layouts, a themed check box, a wrapping flow layout and a view model label. Each test
 * builds its part directly, drives it and checks the visible result. The view tests run inside a
 * Robolectric activity so real layout and theming apply. The only shared state is the thread's
 * uncaught exception handler, which one test swaps and then restores.
 */
package com.zenrovo.videoderultimate;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.exoplayer2.text.Cue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mikepenz.materialize.view.ScrimInsetsFrameLayout;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;
import com.zenrovo.videoderultimate.Mp3Downloader.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.json.TypeHierarchyAdapterFactory;
import app.music.SectionViewModel;
import app.player.decoder.BufferQueue;
import app.player.decoder.SubtitleCues;
import app.subtitle.StaticSubtitle;
import app.ui.checkbox.MaterialCheckBox;
import handles.TaskHandle;
import rx.core.Observable;
import rx.core.Observer;
import rx.core.Scheduler;
import schedulers.ThreadWorker;
import text.CueInputBuffer;
import text.CueOutputBuffer;
import text.CueTimeline;
import text.TextCue;

import static org.junit.Assert.*;

/** The stand-alone parts, each called as a user of the part would. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void observableDeliversOnWorkerThreadAndWrapsFailures() throws Exception {
        // The source emits two values and completes on the subscribing thread; the handle it
        // passes does nothing, so there is nothing to cancel.
        Observable<String> source = new Observable<String>() {
            @Override
            public void subscribeActual(Observer<? super String> observer) {
                observer.onSubscribe(() -> { });
                observer.onNext("a");
                observer.onNext("b");
                observer.onComplete();
            }
        };
        // Every worker is a ThreadWorker, and the assertion below expects the delivering thread to
        // carry that name, which proves observeOn moved onNext off the test thread.
        Scheduler scheduler = new Scheduler() {
            @Override
            public Worker createWorker() {
                return new ThreadWorker();
            }
        };
        // onNext runs on the worker thread while the test reads the list, hence the synchronized
        // list and the latch, which waits up to five seconds for onComplete before checking.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        source.observeOn(scheduler).subscribe(new Observer<String>() {
            public void onSubscribe(TaskHandle handle) { }
            public void onNext(String s) { seen.add(s + "@" + Thread.currentThread().getName()); }
            public void onError(Throwable e) { }
            public void onComplete() { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a@ThreadWorker", "b@ThreadWorker"), seen);

        IllegalStateException failure = new IllegalStateException("boom");
        Observable<String> failing = new Observable<String>() {
            @Override
            public void subscribeActual(Observer<? super String> observer) {
                throw failure;
            }
        };
        // subscribe is expected to wrap a failure thrown by subscribeActual in a
        // NullPointerException whose cause is the original, and also to pass the original to the
        // current thread's uncaught exception handler; the handler is swapped to record it and
        // restored in finally so later tests keep the previous one.
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> reported = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            failing.subscribe(new Observer<String>() {
                public void onSubscribe(TaskHandle handle) { }
                public void onNext(String s) { }
                public void onError(Throwable e) { }
                public void onComplete() { }
            });
            fail();
        } catch (NullPointerException e) {
            assertSame(failure, e.getCause());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        // Exactly one report holding the same instance shows the failure reached the handler once
        // and unwrapped.
        assertEquals(Collections.singletonList(failure), reported);
    }

    /** A decoder built on BufferQueue: each input gives one cue named after its time. */
    static class TimeDecoder extends BufferQueue {
        /**
         * Time of the last input passed to decode; decodeCues reads it, so each output carries a
         * cue whose text names its input time, for example t100 for an input at 100.
         */
        long decoded;

        @Override
        public boolean canOutput() {
            return true;
        }

        @Override
        public CueTimeline decodeCues() {
            return new SubtitleCues(Collections.singletonList(new TextCue("t" + decoded)), 0);
        }

        @Override
        public void decode(CueInputBuffer inputBuffer) {
            decoded = inputBuffer.timeUs;
        }
    }

    /**
     * Fills the single pooled input with a time and flags and queues it; each call both takes and
     * returns the buffer, because the decoder lets only one input be held at a time.
     */
    private static void queue(BufferQueue decoder, long timeUs, int flags) throws Exception {
        CueInputBuffer input = (CueInputBuffer) decoder.dequeueInputBuffer();
        input.timeUs = timeUs;
        input.flags = flags;
        decoder.queueInputBuffer(input);
    }

    @Test
    public void bufferQueueGivesCuesInTimeOrderUpToPosition() throws Exception {
        TimeDecoder decoder = new TimeDecoder();
        // Inputs are queued out of time order, yet the outputs below come back sorted, 100 before
        // 300.
        queue(decoder, 300, 0);
        queue(decoder, 100, 0);
        queue(decoder, 200, CueInputBuffer.FLAG_DECODE_ONLY);
        queue(decoder, 400, CueInputBuffer.FLAG_END_OF_STREAM);
        // The decode-only input went straight back to the pool.
        assertEquals(7, decoder.availableInputBuffers.size());
        // At position 350 the outputs for 100 and 300 are ready, but the end-of-stream output at
        // 400 is held back until the position reaches 400.
        decoder.setPositionUs(350);
        CueOutputBuffer first = decoder.dequeueOutputBuffer();
        assertEquals(100, first.timeUs);
        // getCues answers by playback time: 150 falls after this output's time of 100, so the cue
        // shows, while 50 falls before it and gets an empty list.
        assertEquals("t100", first.getCues(150).get(0).text);
        assertTrue(first.getCues(50).isEmpty());
        first.releaseOutput();
        CueOutputBuffer second = decoder.dequeueOutputBuffer();
        assertEquals("t300", second.getCues(300).get(0).text);
        second.releaseOutput();
        assertNull(decoder.dequeueOutputBuffer());
        decoder.setPositionUs(400);
        assertTrue(decoder.dequeueOutputBuffer().isEndOfStream());
        // Once end of stream is delivered, all ten input buffers are back in the pool: the seven
        // free ones plus the three that produced outputs.
        assertEquals(10, decoder.availableInputBuffers.size());
        // Only one input may be held at a time.
        decoder.dequeueInputBuffer();
        try {
            decoder.dequeueInputBuffer();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void subtitlesAnswerByTime() {
        // A StaticSubtitle holds one event at time 0, so it returns the cue at 0 and none before;
        // from -5 the next event index is 0, from 5 there is none (-1), and event index 1 is out
        // of range.
        Cue cue = new Cue("hello");
        StaticSubtitle subtitle = new StaticSubtitle(cue);
        assertEquals(Collections.singletonList(cue), subtitle.getCues(0));
        assertTrue(subtitle.getCues(-1).isEmpty());
        assertEquals(0, subtitle.getNextEventTimeIndex(-5));
        assertEquals(-1, subtitle.getNextEventTimeIndex(5));
        assertTrue(StaticSubtitle.EMPTY.getCues(10).isEmpty());
        try {
            subtitle.getEventTime(1);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // The source list is mutable, yet the list that getCues returns refuses add.
        List<TextCue> cues = new ArrayList<>(Collections.singletonList(new TextCue("x")));
        assertTrue(new SubtitleCues(cues, 0).getCues(-1).isEmpty());
        assertEquals(cues, new SubtitleCues(cues, 1).getCues(-1));
        try {
            new SubtitleCues(cues, 3).getCues(0).add(new TextCue("y"));
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void typeHierarchyFactoryReadsSubtypeAndRefusesAnother() {
        // Reads every number as a string and returns an Integer unless it contains a decimal
        // point, so reading 7.5 gives a Double even when an Integer was asked for.
        TypeAdapter<Number> numbers = new TypeAdapter<Number>() {
            @Override
            public void write(JsonWriter out, Number value) throws java.io.IOException {
                out.value(value);
            }

            @Override
            public Number read(JsonReader in) throws java.io.IOException {
                String s = in.nextString();
                return s.contains(".") ? (Number) Double.valueOf(s) : (Number) Integer.valueOf(s);
            }
        };
        // The factory serves this adapter for Number and its subtypes, while String lies outside
        // that hierarchy and keeps Gson's own adapter; when the adapter returns something that is
        // not the requested subtype, a JsonParseException names both classes.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeHierarchyAdapterFactory(Number.class, numbers)).create();
        assertEquals(Integer.valueOf(7), gson.fromJson("7", Integer.class));
        assertEquals("\"s\"", gson.toJson("s"));
        try {
            gson.fromJson("7.5", Integer.class);
            fail();
        } catch (JsonParseException e) {
            assertEquals("Expected a java.lang.Integer but was java.lang.Double", e.getMessage());
        }
    }

    @Test
    public void scrimLayoutsStoreInsetsAndCallListener() {
        // Robolectric builds a started activity so the views get a real context and theme.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(androidx.core.graphics.Insets.of(1, 2, 3, 4)).build();
        ScrimInsetsFrameLayout frame = new ScrimInsetsFrameLayout(activity, null);
        ScrimInsetsRelativeLayout relative = new ScrimInsetsRelativeLayout(activity, null);
        List<WindowInsetsCompat> heard = new ArrayList<>();
        frame.setOnInsetsCallback(heard::add);
        relative.setOnInsetsCallback(heard::add);
        // Only the relative layout gets a foreground drawable, which is why it draws while the
        // frame, with none, keeps willNotDraw set.
        relative.setInsetForeground(new ColorDrawable(0x80000000));
        ViewCompat.dispatchApplyWindowInsets(frame, insets);
        ViewCompat.dispatchApplyWindowInsets(relative, insets);
        // Both layouts store the system window insets as left 1, top 2, right 3, bottom 4, and
        // each calls its callback once, two calls in all.
        assertEquals(new Rect(1, 2, 3, 4), frame.mInsets);
        assertEquals(new Rect(1, 2, 3, 4), relative.mInsets);
        assertTrue(frame.willNotDraw());
        assertFalse(relative.willNotDraw());
        assertEquals(2, heard.size());
    }

    @Test
    public void checkBoxTakesThemeTintOnAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCheckBox box = new MaterialCheckBox(activity, null);
        // With the flag on, no tint is set at construction; the theme tint is applied only once
        // setContentView attaches the box to a window.
        box.useMaterialThemeColors = true;
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        activity.setContentView(box);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        assertNotNull(tint);
        // Enabled-and-checked and enabled-only states must get different colors from the theme
        // tint.
        assertNotEquals(tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0),
                tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        // Turning the flag off clears the tint again.
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }

    @Test
    public void flowLayoutWrapsRowsByWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            // Three children 40 wide in a width of 100: two fit on the first row (80), the third
            // would reach 120 so it starts a second row, giving two rows of 10 and a height of 20.
            flow.addView(child, new ViewGroup.MarginLayoutParams(40, 10));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(20, flow.getMeasuredHeight());
        flow.layout(0, 0, 100, 20);
        assertEquals(2, flow.rows.size());
        // The second child sits right after the first at x 40, and the third starts the next row
        // at x 0, y 10.
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
    }

    @Test
    public void sectionLabelFollowsIndex() {
        SectionViewModel model = new SectionViewModel();
        List<String> labels = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every label change is seen at once; setting
        // index 2 yields exactly one label, so nothing is emitted before the index is set.
        model.sectionLabel.observeForever(labels::add);
        model.setSectionIndex(2);
        assertEquals(Collections.singletonList("Hello world from section: 2"), labels);
    }
}
