/*
 * Shows AI chat messages as bubbles in a RecyclerView. Each bubble is placed right or left by its
 * role flag and is themed from the current theme unless a background url is saved in preferences.
 * Each bind gives the bubble a click listener that holds this adapter and the position. The
 * companion functions take the adapter as a parameter and can still read its private chats and
 * context, which lets code outside the instance open the delete dialog or show the notice toast.
 */
package app.assistant.ui

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.image.resolveColor
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.models.DataItemAIChat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ChatAdapter(
    activity: Activity,
    private val context: Context,
    private val chats: ArrayList<DataItemAIChat>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once, when the adapter is built, so a background saved later has no effect until a new
     * adapter exists. When it is non-null, binding never sets bubble or text colors, and they stay
     * as the inflated layout gives them.
     */
    private val backgroundurl = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        .getString("backgroundurl", null)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_ai_chat, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int,
    ) {
        val h = holder as ChatViewHolder
        h.messageText.text = chats[i].chatText
        // A fresh LayoutParams on every bind drops the rule left from the holder's previous
        // position. Without it, a recycled view could carry both ALIGN_PARENT_LEFT and
        // ALIGN_PARENT_RIGHT.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Role 0 messages sit on the right, all others on the left
        if (chats[i].roleFlag == 0) {
            // The 100-pixel margin on the far side stops a long message from spanning the full
            // width. Margins here are raw pixels, not dp.
            params.setMargins(100, 0, 0, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            if (backgroundurl == null) {
                val typedValue = TypedValue()
                context.getTheme().resolveAttribute(R.attr.item_text_right, typedValue, true)
                h.bubble.setCardBackgroundColor(context.resolveColor(R.attr.item_bg_right))
                h.messageText.setTextColor(context.resolveColor(R.attr.item_text_right))
            }
        } else {
            params.setMargins(0, 0, 100, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            if (backgroundurl == null) {
                val typedValue = TypedValue()
                context.getTheme().resolveAttribute(R.attr.item_text_left, typedValue, true)
                h.bubble.setCardBackgroundColor(context.resolveColor(R.attr.item_bg_left))
                h.messageText.setTextColor(context.resolveColor(R.attr.item_text_left))
            }
        }
        h.container.layoutParams = params
        // The listener keeps the position i as it was at this bind.
        h.bubble.setOnClickListener(
            ChatItemClickListener(this, i),
        )
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int = chats.size

    /**
     * Holds the three views that binding touches, looked up once for each inflated item view.
     */
    class ChatViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val container: RelativeLayout = view.findViewById(R.id.chatContainer)
        val bubble: CardView = view.findViewById(R.id.messageBubble)
        val messageText: TextView = view.findViewById(R.id.messageText)
    }

    companion object {
        /**
         * Only a message with roleFlag 1 gets a dialog, and any other role does nothing. The
         * dialog can be cancelled, and its positive button runs DialogClickListener kind 1, which
         * shows the showNotice toast. An out-of-range i throws IndexOutOfBoundsException.
         */
        fun showDeleteDialog(
            adapter: ChatAdapter,
            i: Int,
        ) {
            if (adapter.chats[i].roleFlag == 1) {
                val alertDialogBuilder = MaterialAlertDialogBuilder(adapter.context, R.style.AlertdialogBox)
                alertDialogBuilder.setTitle(R.string.ai_assist_not_allowed)
                alertDialogBuilder.setCancelable(true)
                alertDialogBuilder.setPositiveButton(R.string.ai_assist_dismiss, DialogClickListener(adapter, 1))
                alertDialogBuilder
                    .create()
                    .show()
            }
        }

        fun showNotice(adapter: ChatAdapter) {
            Toast.makeText(adapter.context, R.string.ai_gen_not_allowed, Toast.LENGTH_SHORT).show()
        }
    }
}
