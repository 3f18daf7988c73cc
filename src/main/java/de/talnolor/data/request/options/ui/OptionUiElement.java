/*
 * Describes one option control bound to a single option key, with its widget kind and texts for
 * its values. It reports whether it is active by asking the request about that key.
 */
package de.talnolor.data.request.options.ui;

import talnolor.ConnectionRequestParams;
import haf.SerializedField;

public class OptionUiElement extends OptionUiDefinition {

    public enum UiElement {
        CHECKBOX,
        MENU,
        SLIDER,
        TIMEPICKER,
        TEXT,
        RADIO
    }

    @SerializedField("option")
    private String optionKey;

    private String[] valueDescriptions;

    @SerializedField("gui")
    private UiElement uiElement;

    private boolean hideOptionName;

    public String getOptionKey() {
        return optionKey;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    @Override
    public Type getType() {
        // Always OPTION, whatever setType was given.
        return Type.OPTION;
    }

    public String[] getValueDescriptions() {
        return valueDescriptions;
    }

    @Override
    public boolean isActive(ConnectionRequestParams parameters) {
        // Delegates to the request. A group containing this element becomes active through this
        // result.
        return parameters.isOptionActive(optionKey);
    }

    public boolean isHideOptionName() {
        return hideOptionName;
    }

    public void setOptionKey(String optionId) {
        this.optionKey = optionId;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    public void setValueDescriptions(String[] valueDescriptions) {
        this.valueDescriptions = valueDescriptions;
    }

}
