/*
 * Checks the individual, college and domain-skill leader boards and the user profiles against a
 * local Backend seeded with users of known points, colleges and courses. The signed-in user, Asha,
 * is given 30 points in setUp, and user() adds other backend users around her. openLeaderBoard
 * reaches the boards through the drawer, and page waits for a fragment of a given type to have a
 * view. rows and texts flatten each list row into a space-joined string, so a whole board is
 * compared in one assertion. The cases cover ranking, ties, college totals, tab switching, profile
 * details, badge popups and backend error messages.
 */
package com.elrero.leader;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.R;
import com.elrero.TestSupport;
import com.elrero.ui.activity.MainActivity;
import com.elrero.ui.fragment.CollegeLeaderBoardFragment;
import com.elrero.ui.fragment.DomainSkillFragment;
import com.elrero.ui.fragment.EditProfileFragment;
import com.elrero.ui.fragment.IndividualLeaderBoardFragment;
import com.elrero.ui.fragment.MyProfileFragment;
import com.elrero.ui.fragment.OthersProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leader boards and the profiles, with users who have answered. */
@RunWith(RobolectricTestRunner.class)
public class LeaderTest {

    private Backend backend;
    private Backend.User me;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        me = TestSupport.signIn(backend, "Asha", "asha@example.com");
        // With 30 points, Asha sits between the higher and lower seeded users in each test, which
        // fixes her rank in the expected strings.
        me.points = 30;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every seeded user has avatar and city id "1"; the profiles show that city as Pune. College
     * and course are string ids, and "0" goes with a typed otherCollege.
     */
    private Backend.User user(String name, int points, String college, String course) {
        Backend.User u = backend.addUser();
        u.name = name;
        u.points = points;
        u.avatarId = "1";
        u.cityId = "1";
        u.collegeId = college;
        u.courseId = course;
        return u;
    }

    private MainActivity openLeaderBoard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        main.findViewById(R.id.tv_leader_board).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.pager_leader_board) != null);
        return main;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Polls until a fragment of the type is attached and has created its view, then returns
        // that view's root.
        TestSupport.waitFor(() -> find(main, type) != null && find(main, type).getView() != null);
        return find(main, type).getView();
    }

    /**
     * Scans only the activity's fragment manager and returns the first instance of the type, or
     * null if none is there yet.
     */
    private static Fragment find(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** The rows of a list as "rank name points" (college rows: "rank college points"). */
    private static String rows(View page, int list) {
        RecyclerView rv = (RecyclerView) page.findViewById(list);
        // Measuring and then laying the list out at 480 by 2000 binds its rows, because
        // findViewHolderForAdapterPosition only finds laid-out rows; 2000 leaves room for the few
        // rows these tests hold.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.append(i > 0 ? ", " : "").append(texts(row));
        }
        return out.toString();
    }

    /**
     * Walks the tree depth-first in child order, keeps each TextView's text, skips empty strings
     * and joins the rest with single spaces. For example, rank, name, college and points views
     * give "02 Asha City College 30"; a leaf that is not a TextView yields "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) out.append(out.length() > 0 ? " " : "").append(t);
        }
        return out.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tab(View parent, int tabs, int position) {
        ((TabLayout) parent.findViewById(tabs)).getTabAt(position).select();
        // Waits 200 ms so the selected tab's page has time to show before it is read.
        TestSupport.settle(200);
    }

    @Test
    public void boardsRankByPointsAndARowOpensThatUsersProfile() {
        // Meera has 50 points in college 2 and course 2, and Kiran has 10 points in college 1 and
        // course 1, so Asha's 30 ranks 02 between them.
        Backend.User meera = user("Meera", 50, "2", "2");
        user("Kiran", 10, "1", "1");
        meera.badges.add(1);
        MainActivity main = openLeaderBoard();

        View individual = page(main, IndividualLeaderBoardFragment.class);
        // ll_my_rank is the signed-in user's own standing, shown apart from the list.
        TestSupport.waitFor(() -> texts(individual.findViewById(R.id.ll_my_rank)).equals("02 Asha City College 30"));
        assertEquals("01 Meera Hill Institute of Technology 50, 02 Asha City College 30, 03 Kiran City College 10",
                rows(individual, R.id.rv_leader_board));

        tab(main.getWindow().getDecorView(), R.id.tabLayout_leader_board, 1);
        View colleges = page(main, CollegeLeaderBoardFragment.class);
        TestSupport.waitFor(() -> ((RecyclerView) colleges.findViewById(R.id.rv_college_leader_board))
                .getAdapter().getItemCount() == 2);
        // College totals: City College has 30 from Asha plus 10 from Kiran, giving 40; Hill
        // Institute of Technology has Meera's 50.
        assertEquals("01 Hill Institute of Technology 50, 02 City College 40",
                rows(colleges, R.id.rv_college_leader_board));

        tab(main.getWindow().getDecorView(), R.id.tabLayout_leader_board, 2);
        View skills = page(main, DomainSkillFragment.class);
        TestSupport.waitFor(() -> texts(skills.findViewById(R.id.ll_my_rank)).equals("01 Asha City College 30"));
        // The first skill tab lists Asha and Kiran but not Meera, so Asha ranks 01 there.
        assertEquals("01 Asha City College 30, 02 Kiran City College 10",
                rows(skills, R.id.rv_domain_leader_board));
        tab(skills, R.id.tabLayout_domain_leader_board, 1);
        TestSupport.waitFor(() -> rows(skills, R.id.rv_domain_leader_board).startsWith("01 Meera"));
        // On the second skill tab Meera is first, and Asha's own standing reads 02.
        assertEquals("02 Asha City College 30", texts(skills.findViewById(R.id.ll_my_rank)));
        TabLayout skillTabs = (TabLayout) skills.findViewById(R.id.tabLayout_domain_leader_board);
        // Switches tabs away and back quickly, then settles 500 ms. The list must end up holding
        // only the second tab's row, with no rows left over from the first tab's load.
        skillTabs.getTabAt(0).select();
        skillTabs.getTabAt(1).select();
        TestSupport.settle(500);
        assertEquals("01 Meera Hill Institute of Technology 50", rows(skills, R.id.rv_domain_leader_board));

        RecyclerView rv = (RecyclerView) skills.findViewById(R.id.rv_domain_leader_board);
        // Tapping Meera's row opens her profile in OthersProfileFragment.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        View profile = page(main, OthersProfileFragment.class);
        TestSupport.waitFor(() -> text(profile, R.id.tv_user_name).equals("Meera"));
        assertEquals("Hill Institute of Technology", text(profile, R.id.tv_user_college));
        assertEquals("Pune", text(profile, R.id.tv_user_city));
        assertEquals("1", text(profile, R.id.tv_user_rank));
        assertEquals("50", text(profile, R.id.tv_user_points));
        // Meera holds badge id 1, and her tag is expected to equal the name at index 0 of the
        // backend's badge list.
        assertEquals(backend.badges.get(0).name, text(profile, R.id.tv_user_tag));
    }

    @Test
    public void myProfileShowsMyStandingBadgesAndOpensEdit() {
        user("Meera", 50, "2", "2");
        me.badges.add(1);
        me.badges.add(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openDrawer();
        // The profile is reached by tapping the drawer header instead of going through the leader
        // board.
        main.findViewById(R.id.header).performClick();

        View profile = page(main, MyProfileFragment.class);
        TestSupport.waitFor(() -> text(profile, R.id.tv_user_name).equals("Asha"));
        assertEquals("City College", text(profile, R.id.tv_user_college));
        assertEquals("Pune", text(profile, R.id.tv_user_city));
        // Asha ranks 2 behind Meera's 50.
        assertEquals("2", text(profile, R.id.tv_user_rank));
        assertEquals("30", text(profile, R.id.tv_user_points));
        // With badges 1 and 2 added, the tag is expected to be the name at index 1.
        assertEquals(backend.badges.get(1).name, text(profile, R.id.tv_user_tag));

        ViewGroup badges = (ViewGroup) profile.findViewById(R.id.fl_profile_badges);
        // One child view per badge held; tapping a child opens a popup with that badge's name.
        assertEquals(2, badges.getChildCount());
        badges.getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(backend.badges.get(0).name, text(popup.getWindow().getDecorView(), R.id.tv_popup_badge_name));
        popup.findViewById(R.id.tv_popup_ok).performClick();

        shadowOf(main).clickMenuItem(R.id.menu_edit);
        page(main, EditProfileFragment.class);
        // The reload that follows leaving the edit page must fail, so the error text shows on the
        // profile.
        backend.on("v1/user/profile", req -> Backend.error(500, "Try later")); // back to a failed reload
        main.onBackPressed();
        TestSupport.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Try later"));
        // The badge view captured before the edit still opens its popup after the failed reload.
        badges.getChildAt(1).performClick();
        assertEquals(backend.badges.get(1).name,
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_popup_badge_name));
    }

    @Test
    public void tiedPointsShareARankATypedCollegeHasItsRowAndAnEmptySkillSaysSo() {
        // Meera's 30 ties Asha's. Ravi is in college "0" with a typed college name and has 50
        // points.
        user("Meera", 30, "2", "1");
        Backend.User ravi = user("Ravi", 50, "0", "2");
        ravi.otherCollege = "Night School";
        MainActivity main = openLeaderBoard();

        View individual = page(main, IndividualLeaderBoardFragment.class);
        TestSupport.waitFor(() -> texts(individual.findViewById(R.id.ll_my_rank)).equals("02 Asha City College 30"));
        // Tied users share rank 02, and the expected order lists Asha before Meera.
        assertEquals("01 Ravi Night School 50, 02 Asha City College 30, 02 Meera Hill Institute of Technology 30",
                rows(individual, R.id.rv_leader_board));

        tab(main.getWindow().getDecorView(), R.id.tabLayout_leader_board, 1);
        View colleges = page(main, CollegeLeaderBoardFragment.class);
        TestSupport.waitFor(() -> ((RecyclerView) colleges.findViewById(R.id.rv_college_leader_board))
                .getAdapter().getItemCount() == 3);
        // The typed college gets its own row, and City College now totals only Asha's 30.
        assertEquals("01 Night School 50, 02 City College 30, 02 Hill Institute of Technology 30",
                rows(colleges, R.id.rv_college_leader_board));

        tab(main.getWindow().getDecorView(), R.id.tabLayout_leader_board, 2);
        View skills = page(main, DomainSkillFragment.class);
        // Waits for all four domain tabs before picking index 2, a skill no seeded user has; that
        // tab shows the no-data text and hides the list.
        TestSupport.waitFor(() -> ((TabLayout) skills.findViewById(R.id.tabLayout_domain_leader_board)).getTabCount() == 4);
        tab(skills, R.id.tabLayout_domain_leader_board, 2);
        TestSupport.waitFor(() -> skills.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, skills.findViewById(R.id.rv_domain_leader_board).getVisibility());
    }

    @Test
    public void aProfileTheBackendNoLongerHasShowsItsMessage() {
        Backend.User meera = user("Meera", 50, "2", "2");
        MainActivity main = openLeaderBoard();
        View individual = page(main, IndividualLeaderBoardFragment.class);
        // Waits until Meera's row is loaded, then removes her from the backend, so the profile
        // request for her fails.
        TestSupport.waitFor(() -> rows(individual, R.id.rv_leader_board).startsWith("01 Meera"));
        backend.users.remove(meera);

        RecyclerView rv = (RecyclerView) individual.findViewById(R.id.rv_leader_board);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        View profile = page(main, OthersProfileFragment.class);
        TestSupport.waitFor(() -> texts(main.getWindow().getDecorView()).contains("Profile not found"));
        // The name field is expected to stay empty after the Profile not found message.
        assertEquals("", text(profile, R.id.tv_user_name));
    }
}
