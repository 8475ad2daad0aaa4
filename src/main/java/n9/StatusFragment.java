/*
 * Base for a tab that lists files from the status folders in a two-column grid of thumbnails. On
 * each onCreateView, loadFiles rescans every folder. It keeps the regular files whose lowercased
 * name the subclass's accepts approves, and sorts them newest first. StatusAdapter then binds rows
 * from the shared files list. Tapping a tile opens the full viewer at that index, and the save
 * button copies that file into the save folder under its own name.
 */
package n9;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.storymeta.Activity.FullViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import t9.AppSetup;

/** A tab of WhatsApp statuses of one kind, newest first; each can be opened or saved. */
public abstract class StatusFragment extends Fragment {
    /**
     * Filled by loadFiles and read by the adapter and the full viewer. Its order is the order
     * shown on screen.
     */
    public final List<File> files = new ArrayList<>();

    /**
     * Receives the lowercased file name; returning true lists the file.
     */
    protected abstract boolean accepts(String name);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        loadFiles();
        RecyclerView list = view.findViewById(R.id.statusList);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(new StatusAdapter());
        // The empty message reflects only this scan. files is reloaded only here, so the message
        // is not updated later.
        view.findViewById(R.id.emptyText).setVisibility(this.files.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private void loadFiles() {
        this.files.clear();
        for (String folder : AppSetup.STATUS_FOLDERS) {
            // listFiles returns null when a folder is missing or unreadable, for example on a
            // device that has only one of the two locations. That folder is then skipped.
            File[] found = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            if (found == null) {
                continue;
            }
            for (File file : found) {
                if (file.isFile() && accepts(file.getName().toLowerCase())) {
                    this.files.add(file);
                }
            }
        }
        Collections.sort(this.files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by lastModified in descending order, newest first.
                // Collections.sort is stable, so files with equal times keep their folder order.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private void save(File file) {
        // The copy gets the same name in the save folder and replaces an earlier save of that
        // file. A missing save folder raises an IOException, which leads to the failure toast.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(AppSetup.getSaveFolder(), file.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            // With a non-empty buffer, read never returns 0; it returns -1 at end of stream. So
            // the loop ends only when the whole file has been copied.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(getActivity(), R.string.social_status_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), R.string.social_status_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final TextView saveButton;

            Holder(View row) {
                super(row);
                this.thumb = row.findViewById(R.id.statusThumb);
                this.saveButton = row.findViewById(R.id.saveButton);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final File file = files.get(position);
            // Glide is tied to the fragment, so loading follows the fragment's lifecycle.
            Glide.with(StatusFragment.this).load(file).into(holder.thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the whole list together with the tapped index.
                    FullViewActivity.open(getActivity(), files, position);
                }
            });
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
