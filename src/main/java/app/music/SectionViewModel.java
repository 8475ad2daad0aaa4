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
        MutableLiveData<Integer> index = new MutableLiveData<>();
        sectionIndex = index;
        Function labelFunction = new Function() {
            @Override
            public Object apply(Object input) {
                // For example, index 2 gives "Hello world from section: 2".
                return "Hello world from section: " + (Integer) input;
            }
        };
        // The label follows the index.
        LiveData<String> label = Transformations.map(index, labelFunction);
        sectionLabel = label;
    }

    public void setSectionIndex(int input) {
        sectionIndex.setValue(input);

    }


}
