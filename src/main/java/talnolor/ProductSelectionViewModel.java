/*
 * Tracks a journey plus a selected index and a maximum index. Each index is exposed as LiveData
 * and mapped through its own mapper, and both start at 0.
 */
package talnolor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.model.Journey;
import de.talnolor.model.Sections;

public final class ProductSelectionViewModel extends BaseViewModel {
    public final MutableLiveData<Journey> journeyData = new MutableLiveData<>();

    public final MutableLiveData<Integer> maxIndexSource;
    public final MutableLiveData maxIndex;
    public final LiveData maxIndexFlow;
    public final MutableLiveData<Integer> selectedIndexSource;
    public final MutableLiveData selectedIndex;
    public final LiveData selectedIndexFlow;

    public ProductSelectionViewModel() {
        Integer zero = 0;
        this.maxIndexSource = new MutableLiveData<>(zero);
        this.maxIndex = this.maxIndexSource;
        this.maxIndexFlow = Transformations.map(maxIndex, new MaxIndexMapper(this));

        this.selectedIndexSource = new MutableLiveData<>(zero);
        this.selectedIndex = this.selectedIndexSource;
        SelectedIndexMapper mapper = new SelectedIndexMapper(0, this);
        this.selectedIndexFlow = Transformations.map(selectedIndex, mapper);
    }

    public final void setSelectedIndex(int i) {
        Journey journey = this.journeyData.getValue();
        Sections sections;
        int index;
        // The upper bound is the last section index, or Integer.MAX_VALUE while no journey or
        // sections are known.
        if (journey != null && (sections = journey.getSections()) != null) {
            index = sections.entries.size() - 1;
        } else {
            index = Integer.MAX_VALUE;
        }

        Integer requested = i;
        int requestedValue = requested.intValue();
        // A request outside 1..bound falls back to the bound: with five sections, 7 or 0 both
        // select 4, while 2 selects 2.
        if (1 > requestedValue || requestedValue > index) {
            requested = null;
        }
        if (requested != null) {
            index = requested;
        }

        this.selectedIndexSource.setValue(index);
        Integer oldMax = this.maxIndexSource.getValue();
        // A null maximum counts as 0. When the new selection does not exceed the maximum, the
        // maximum drops to one below the selection, so selecting 2 with a maximum of 3 leaves 1.
        if (index <= (oldMax != null ? oldMax.intValue() : 0)) {
            this.maxIndexSource.setValue(index - 1);
        }
    }

}
