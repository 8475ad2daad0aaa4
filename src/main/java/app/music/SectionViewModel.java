package app.music;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

public class SectionViewModel extends c0_2 {
    public s_2<Integer> sectionIndex;
    public LiveData<String> sectionLabel;

    public SectionViewModel() {
        s_2 index = new s_2<>();
        sectionIndex = index;
        o.a_2 labelFunction = new o.a_2() {
            @Override
            public Object apply(Object input) {
                // For example, index 2 gives "Hello world from section: 2".
                return "Hello world from section: " + (Integer) input;
            }
        };
        // The label follows the index through a mediator source.
        q_2 label = new q_2<>();
        b0_2 observer = new b0_2(label, labelFunction);
        q_2.a_2 source = new q_2.a_2<>(index, observer);
        // The index may be added again only with the same observer; a different observer throws.
        q_2.a_2 existing = (q_2.a_2) label.l.d(index, source);
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // Only a newly added source is attached to the index, and only while label.c is positive.
        if (existing == null && label.c > 0) {
            index.e(source);
        }
        sectionLabel = label;
    }

    public void setSectionIndex(int input) {
        sectionIndex.i(input);

    }


}
