/*
 * Supplies selection and title configs, named parameter lists and an enabled flag.
 */
package talnolor;

import java.util.List;

public interface ConfigSource<ConfigType> {
    ConfigHolder getSelectionConfig();

    List<NamedParameterList> getItems();

    ConfigHolder getTitleConfig();

    boolean isEnabled();
}
