/*
 * Keeps a separate back stack of fragments for each navigation tab, keyed by tab id, and shows the
 * current tab's fragment in one frame layout. onCreate builds the shared helpers and the empty
 * stacks, so it must run before any stack method is called. checkFragmentStack decides whether to
 * switch tabs or reset a tab to its root screen, then pushFragments and popFragments update that
 * tab's stack and replace the visible fragment. fragmentId holds the current tab and is read and
 * written by all three methods.
 */
package com.elrero.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.elrero.R;
import com.elrero.session.SessionManager;
import com.elrero.utils.Constants;
import com.elrero.utils.helper.Dialogs;

import java.util.HashMap;
import java.util.Stack;

public class BaseActivity extends AppCompatActivity {

    public SessionManager sessionManager;
    public String fragmentId = "";
    /**
     * Maps each tab id to its stack of fragments; the bottom element is the tab's root screen.
     */
    public HashMap<String, Stack<Fragment>> mStacks;
    public Dialogs dialogs;
    public boolean isActivityAlive = true;
    private ProgressDialog progressDialog;

    public BaseActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStacks = new HashMap<>();
        progressDialog = new ProgressDialog(this);
        dialogs = new Dialogs(this);
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(this);
        initStack();
    }

    public boolean isActivityAlive() {
        return isActivityAlive;
    }

    /**
     * Only these seven ids get a stack, so a stack method called with any other id gets null from
     * the map and throws NullPointerException.
     */
    private void initStack() {
        mStacks = new HashMap();
        // init stack for every navigation drawer option
        mStacks.put(Constants.TAB_DASHBOARD, new Stack<Fragment>());
        mStacks.put(Constants.TAB_EVENTS, new Stack<Fragment>());
        mStacks.put(Constants.TAB_LEADERBOARD, new Stack<Fragment>());
        mStacks.put(Constants.TAB_INVITE_FRIEND, new Stack<Fragment>());
        mStacks.put(Constants.TAB_SCAN_QR, new Stack<Fragment>());
        mStacks.put(Constants.TAB_SETTINGS, new Stack<Fragment>());
        mStacks.put(Constants.TAB_CONTACT_US, new Stack<Fragment>());

    }

    /**
     * For example, with a new tab id B, B's stack is emptied and the given fragment becomes its
     * only entry. With the current tab A holding [root, detail], the fragment argument is ignored,
     * the stack is cut back to root and root is shown again. With the same id and at most one
     * entry, nothing happens.
     */
    public void checkFragmentStack(String id, Fragment fragment) {
        if (!id.equalsIgnoreCase(fragmentId)) {
            fragmentId = id;
            if (mStacks.get(fragmentId).size() > 0) {
                mStacks.get(fragmentId).clear();
            }
            pushFragments(fragmentId, fragment, 1, true);
        } else if (mStacks.get(fragmentId).size() > 1) {
            Fragment f = mStacks.get(fragmentId).firstElement();
            mStacks.get(fragmentId).clear();
            pushFragments(fragmentId, f, 1, true);
        }
    }

    /**
     * The current tab is set even when shouldAdd is false, and then the fragment is shown but not
     * recorded, so a later pop skips over it.
     */
    public void pushFragments(String fragmentId, Fragment fragment, int shouldAnimate, boolean shouldAdd) {
        this.fragmentId = fragmentId;
        if (shouldAdd) {
            mStacks.get(fragmentId).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate == 1) {
            ft.setCustomAnimations(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
        fragment.setRetainInstance(true);

        ft.replace(R.id.frameLayoutNavigationScreen, fragment);
        ft.commit();
    }

    public void popFragments() {
        popFragments(null);
    }

    /**
     * Shows the entry just below the top, then removes the top. This needs at least two entries:
     * with one, size() - 2 is -1 and elementAt throws. A non-null bundle replaces the revealed
     * fragment's arguments.
     */
    public void popFragments(Bundle b) {
        Fragment fragment = mStacks.get(fragmentId).elementAt(
                mStacks.get(fragmentId).size() - 2);
        mStacks.get(fragmentId).pop();
        if (b != null) {
            fragment.setArguments(b);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
        ft.replace(R.id.frameLayoutNavigationScreen, fragment);
        ft.commit();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void getSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

    }
}
