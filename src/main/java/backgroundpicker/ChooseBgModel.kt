package backgroundpicker

import backgrounds.BackgroundStyle

/**
 * bckName is the key applyBackground maps to a theme and stores as "backgroundurl". isPremiumUser
 * true marks a background that is free for everyone.
 */
data class ChooseBgModel(val drawableResId : Int,
                    val bckName : String,
                    val bckType : BackgroundStyle,
                    val isPremiumUser : Boolean)
