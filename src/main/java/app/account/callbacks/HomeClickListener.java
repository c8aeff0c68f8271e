/*
 * Click listener for HomeMainActivity views. Kind 0 starts AssistantActivity from the activity,
 * and any other kind reopens the current diary note through
 * HomeMainActivity.openCurrentDiaryNoteAgain.
 */
package app.account.callbacks;

import android.content.Intent;
import android.view.View;

import com.elnoto.minidiarynotes.aiassitant.AssistantActivity;
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeMainActivity activity;

    public HomeClickListener(HomeMainActivity homeMainActivity, int i) {
        this.kind = i;
        this.activity = homeMainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        HomeMainActivity homeMainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = HomeMainActivity.NONE;
                homeMainActivity.startActivity(new Intent(homeMainActivity, AssistantActivity.class));
                return;
            default:
                // Every kind other than 0, such as 1, takes this branch, and it passes the
                // activity itself rather than the clicked view.
                HomeMainActivity.openCurrentDiaryNoteAgain(homeMainActivity);
                return;
        }
    }
}
