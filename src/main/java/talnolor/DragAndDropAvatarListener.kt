/*
 * Callback that passes the face of each received AvatarData to the drag-and-drop layout of the
 * DialRequestScreen given at construction.
 */
package talnolor

import de.talnolor.ui.draganddrop.DragAndDropLayout

internal class DragAndDropAvatarListener : Function1<AvatarData, Unit>{

    private val holder: DialRequestScreen

    constructor(dialRequestScreen: DialRequestScreen) {
        this.holder = dialRequestScreen
    }

    override fun invoke(avatarData: AvatarData) {
        var layout: DragAndDropLayout = this.holder.dragAndDropLayout
        layout.setAvatarFace(avatarData.face);
    }

}
