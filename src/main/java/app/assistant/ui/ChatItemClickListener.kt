package app.assistant.ui

import android.view.View

/** A tap on a chat bubble: the notice dialog for the message at position. */
class ChatItemClickListener(private val adapter: ChatAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        ChatAdapter.showDeleteDialog(adapter, position)
    }
}
