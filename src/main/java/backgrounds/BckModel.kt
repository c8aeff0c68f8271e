package backgrounds

/**
 * bckName is the key applyBackground maps to a theme and stores as "backgroundurl".
 */
data class BckModel(val drawableResId : Int,
                    val bckName : String,
                    val bckType : BackgroundStyle,
                    val isPremiumUser : Boolean)
