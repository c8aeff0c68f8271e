/*
 * Adapts a one-argument callback to one of three actions, chosen by the kind fixed at
 * construction. The captured target and the incoming argument are cast to the types that action
 * needs, so a value of the wrong type makes the cast throw ClassCastException. Kind 0 returns
 * whatever sendSuggestion returns, and kind 1 returns Unit.
 */
package app.assistant.ui

import android.content.Intent
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.fonts.FontSelectionActivity
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import kotlin.jvm.internal.F_2
import typeinfo.TypeArgument

// kind selects which callback runs for the captured target
class ActionCallback(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> AssistantActivity.sendSuggestion(target as AssistantActivity, p1 as String)
            // Kind 1 casts the argument to Boolean but goes home whatever its value.
            // finishAffinity closes this activity together with the ones below it in its task, so
            // Back does not return to font selection.
            1 -> {
                val activity = target as FontSelectionActivity
                val success = p1 as Boolean
                val i = FontSelectionActivity.NONE_INDEX
                activity.startActivity(Intent(activity, HomeMainActivity::class.java))
                activity.finishAffinity()
                Unit
            }
            else -> {
                // Every kind other than 0 and 1 lands here.
                F_2.e(target as F_2, p1 as TypeArgument)
            }
        }
    }
}
