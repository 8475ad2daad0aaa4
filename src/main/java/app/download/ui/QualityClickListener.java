/*
 * Reports a tapped quality row to the adapter's listener. For the "tag_vimeo" type, compared
 * ignoring case, it sends the row position as text, such as "2"; for any other type it sends the
 * row's name.
 */
package app.download.ui;

import android.view.View;

public final class QualityClickListener implements View.OnClickListener {
    public final QualityAdapter adapter;
    public final int position;
    public final String value;


    public QualityClickListener(QualityAdapter adapter, int position, String value) {
        this.adapter = adapter;
        this.position = position;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (adapter.type.equalsIgnoreCase("tag_vimeo")) {

            adapter.listener.onSelect(String.valueOf(position));

        } else {
            adapter.listener.onSelect(value);
        }
    }
}
