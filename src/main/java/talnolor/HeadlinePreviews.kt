@file:JvmName("HeadlinePreviews")

package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.talnolor.android.R

/** The icon the headline previews show. */
@Composable
fun previewIcon(): HeadlineIcon = HeadlineIcon(R.drawable.haf_ic_connection)

/** The text style the headline previews show: a bold 20 sp headline. */
@Composable
fun previewStyle(): TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
