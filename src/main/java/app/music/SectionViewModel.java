/*
 * Exposes a section index and a label derived from it, for a UI to observe.
 */
package app.music;

import androidx.lifecycle.LiveData;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class SectionViewModel extends ViewModel {
    public MutableLiveData<Integer> sectionIndex;
    public LiveData<String> sectionLabel;

    public SectionViewModel() {
        sectionIndex = new MutableLiveData<>();
        Function labelFunction = new Function() {
            @Override
            public Object apply(Object input) {
                // For index 2 the label is "Hello world from section: 2". The mapping runs only
                // while sectionLabel has an active observer.
                return "Hello world from section: " + (Integer) input;
            }
        };
        // The label follows the index.
        sectionLabel = Transformations.map(sectionIndex, labelFunction);
    }

    public void setSectionIndex(int input) {
        // setValue must be called on the main thread.
        sectionIndex.setValue(input);

    }


}
