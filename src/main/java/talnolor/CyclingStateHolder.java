/*
 * Holds a list of labelled options and exposes the current one through LiveData, which Compose
 * reads as state. advance steps through the list in order. set posts any value, labelled by its
 * string form. getValue maps the LiveData to the option's value and observes it inside nested
 * replace groups. The list must be non-empty, because both the constructor and getValue read its
 * first entry.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CyclingStateHolder<T> {
    /**
     * Position of the last option posted by advance. set leaves it unchanged, so the next advance
     * continues from the old position.
     */
    public int index;
    public final String key;
    public final List<Pair<String, T>> items;
    public final boolean repeat;
    public final String label;
    public final MutableLiveData<Pair<String, T>> liveData;

    public CyclingStateHolder(String defaultKey, String label, List<Pair<String, T>> defaultOptions, boolean repeat) {
        this.key = defaultKey;
        this.items = defaultOptions;
        this.repeat = repeat;
        this.label = label;
        // The first live value is taken from the list at construction, via first.
        this.liveData = new MutableLiveData<>(CollectionsKt.first(this.items));
    }

    // Moves to the next option, wrapping around at the end
    public final void advance() {
        int next = this.index + 1;
        // Wraps by modulo: with three items, index 2 moves to 0.
        this.index = next % this.items.size();
        // postValue hands the value to the main thread later, so a read right after advance may
        // still see the previous option.
        this.liveData.postValue(this.items.get(this.index));
    }

    public final void set(T defaultOption) {
        MutableLiveData liveData = this.liveData;
        String valueOf = String.valueOf(defaultOption);
        // The label is String.valueOf(option), so a null option gets the label "null".
        liveData.postValue(new Pair(valueOf, defaultOption));
    }

    public final Object getValue(Composer composer) {
        composer.startReplaceGroup(944357245);
        composer.startReplaceGroup(688323521);
        MutableLiveData<Pair<String, T>> liveData = this.liveData;
        composer.startReplaceGroup(1849434622);
        // The getSecond mapper is stored in the composition on first run and reused on later
        // recompositions.
        Object mapper = composer.rememberedValue();
        if (mapper == Composer.Companion.getEmpty()) {
            mapper = (Function1<Pair<String, T>, T>) Pair::getSecond;
            composer.updateRememberedValue(mapper);
        }
        Function1 transform = (Function1) mapper;
        composer.endReplaceGroup();
        // Uses the value taken from the list via first as the initial state until the live value
        // arrives.
        State state = LiveDataAdapterKt.observeAsState(Transformations.map(liveData, transform), CollectionsKt.first(this.items).getSecond(), composer, 0);
        composer.endReplaceGroup();
        Object value = state.getValue();
        composer.endReplaceGroup();
        return value;
    }

    /**
     * Convenience constructor with no label and repeat set to true.
     */
    public CyclingStateHolder(String defaultKey, List<Pair<String, T>> defaultOptions) {
        this(defaultKey, null, defaultOptions, true);
    }
}
