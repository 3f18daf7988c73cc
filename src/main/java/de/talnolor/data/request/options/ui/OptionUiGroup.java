package de.talnolor.data.request.options.ui;

import talnolor.ConnectionRequestParams;
import haf.SerializedField;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups option definitions and chooses how they are shown, with INLINE as the default. The group
 * counts as active when any child is active, and it always reports the GROUP type.
 */
public class OptionUiGroup extends OptionUiDefinition {

    public enum GroupType {
        /**
         * Groups are shown inline.
         */
        INLINE,
        /**
         * Groups are shown in a frame.
         */
        FRAME,
        /**
         * Groups are shown on a separate page.
         */
        SUBSCREEN
    }

    @SerializedField("gui")
    private GroupType groupType = GroupType.INLINE;

    /**
     * Starts empty, so a group with no children is never active. isActive iterates this list, so
     * it must not be null.
     */
    private List<OptionUiDefinition> children = new ArrayList<>();

    private boolean hideOptionDescription;

    private String trackingKey;

    public List<OptionUiDefinition> getChildren() {
        return children;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    @Override
    public Type getType() {
        // Fixed as GROUP, whatever setType was given.
        return Type.GROUP;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isActive(ConnectionRequestParams parameters) {
        // A group is active if at least one of its children is active
        for (OptionUiDefinition element : children) {
            // Calls each child's own isActive, so nested groups are searched recursively. The
            // search stops at the first active child.
            if (element.isActive(parameters)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHideOptionDescription() {
        return hideOptionDescription;
    }

    public void setChildren(List<OptionUiDefinition> children) {
        this.children = children;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

}
