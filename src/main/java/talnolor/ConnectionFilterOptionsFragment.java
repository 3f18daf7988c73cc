package talnolor;

import java.util.Map;
import kotlinx.serialization.KSerializer;

/** The options dialog of the connection filter. */
public class ConnectionFilterOptionsFragment extends BaseFragment {
    /** The serializer of the option selection (option index by key) the screen is sent and gives back. */
    public static final KSerializer<Map<String, Integer>> selectionSerializer =
            ConnectionFilterScreenPartsKt.getFilterSelectionSerializer();
}
