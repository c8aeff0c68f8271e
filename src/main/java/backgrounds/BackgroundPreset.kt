package backgrounds

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.backgrounds.BackgroundsManger

/**
 * The built-in backgrounds: lookupByName by the name ChooseBackgroundActivity's grid stores in pref
 * "backgroundurl", lookupByUrl by the storage URL older versions stored there.
 */
enum class BackgroundPreset(val bckName: String, val drawableResId: Int) {
    QUOTE_2("2", R.drawable.quote_2),
    QUOTE_4("4", R.drawable.quote_4),
    QUOTE_5("5", R.drawable.quote_5),
    QUOTE_6("6", R.drawable.quote_6),
    QUOTE_8("8", R.drawable.quote_8),
    QUOTE_13("13", R.drawable.quote_13),
    QUOTE_15("15", R.drawable.quote_15),
    QUOTE_19("19", R.drawable.quote_19),
    QUOTE_20("20", R.drawable.quote_20),
    QUOTE_21("21", R.drawable.quote_21),
    QUOTE_24("24", R.drawable.quote_24),
    QUOTE_25("25", R.drawable.quote_25),
    QUOTE_26("26", R.drawable.quote_26);

    companion object {
        val lookupByName = entries.associateBy { it.bckName }
        val lookupByUrl = BackgroundsManger().allBackgroundsArrayList().associateBy { it.bckUrl }
    }
}
