package de.talnolor.data.request.options.ui;

import talnolor.ConnectionRequestParams;
import haf.SerializedField;

import java.util.List;

/**
 * Describes one entry on the request options screen: texts and icon by resource id, its type, its
 * description provider and its visibility rules.
 */
public class OptionUiDefinition {

    public enum Type {
        /**
         * Single Option
         */
        OPTION,
        /**
         * group of multiple options
         */
        GROUP,
        /**
         * For the special option page "Products"
         */
        PRODUCTS,
        /**
         * For the special option page "Via"
         */
        VIA,
        /**
         * For the special option page "Anti Via"
         */
        ANTI_VIA,
        /**
         * For the special option page "Line Filter"
         */
        LINE_FILTER,
        /**
         * For the special option page "Direction"
         */
        DIRECTION,
    }

    public enum DescriptionProviderType {
        /**
         * Default description
         */
        DEFAULT,
        /**
         * No description
         */
        EMPTY,
        /**
         * Products description
         */
        PRODUCTS,
        /**
         * Duration description
         */
        DURATION
    }


    /**
     * The serialized names drop the "Id" suffix, so renaming a field breaks existing definitions
     * unless the annotation is kept.
     */
    @SerializedField("name")
    private String nameId;
    @SerializedField("description")
    private String descriptionId;
    @SerializedField("contentDescription")
    private String contentDescriptionId;
    private String url;

    @SerializedField("icon")
    private String iconId;
    private boolean addDividers;

    /**
     * Defaults to OPTION; OptionUiElement and OptionUiGroup override getType and ignore this
     * field.
     */
    private Type type = Type.OPTION;
    private DescriptionProviderType descriptionProvider = DescriptionProviderType.DEFAULT;

    private List<OptionsTooltip> tooltips;

    /**
     * When set, the option is shown even if inactive, so a constraint can show it disabled instead
     * of hiding it.
     */
    private boolean constraintDisablesOption;

    public String getContentDescriptionId() {
        return contentDescriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public DescriptionProviderType getDescriptionProvider() {
        return descriptionProvider;
    }

    public String getIconId() {
        return iconId;
    }

    public String getNameId() {
        return nameId;
    }

    public List<OptionsTooltip> getTooltips() {
        return tooltips;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAddDividers() {
        return addDividers;
    }

    public boolean isConstraintDisablesOption() {
        return constraintDisablesOption;
    }

    /**
     * An option is visible if {@code constraintDisablesOption} is set or if the option itself is active,
     * see {@link #isActive(ConnectionRequestParams)}.
     * @param params The current request
     * @return true, if the option should be visible
     */
    final public boolean isVisible(ConnectionRequestParams params) {
        // Final so that subclasses change visibility only through isActive.
        return constraintDisablesOption || isActive(params);
    }

    /**
     * Returns whether the option is active for the given request. Always true here; subclasses override it.
     * @param params The current request
     * @return true, if the option is active, false otherwise
     */
    public boolean isActive(ConnectionRequestParams params) {
        // Every definition is active unless a subclass says otherwise, so the special pages such
        // as PRODUCTS or VIA always show.
        return true;
    }

    public void setAddDividers(boolean addDividers) {
        this.addDividers = addDividers;
    }

    public void setContentDescriptionId(String contentDescriptionId) {
        this.contentDescriptionId = contentDescriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public void setDescriptionProvider(DescriptionProviderType descriptionProvider) {
        this.descriptionProvider = descriptionProvider;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    /**
     * Has no effect on OptionUiElement and OptionUiGroup, whose getType returns a fixed value.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
