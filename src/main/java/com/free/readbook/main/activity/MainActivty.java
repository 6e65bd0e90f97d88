/*
 * Shows three bottom-bar tabs and keeps one fragment per tab in the fl_contain container.
 * Switching hides the shown fragment and adds or shows the chosen one, rather than replacing it.
 * init first opens the home page, then wires the bar's selections to switchPage and asks RoleUtils
 * for the user's role, storing it as a number. mShowFragment is the state these steps share: it
 * always names the fragment the next switch will hide. onCreate finishes the activity when its
 * intent says it was only brought to the front.
 */
package com.free.readbook.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.main.fragment.HomeFragment;
import com.free.readbook.main.fragment.MeFragment;
import com.free.readbook.topic.TopicFragment;
import com.free.readbook.utils.RoleUtils;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.view.BottomBar;

public class MainActivty extends BaseActivity {

    @BindView(R.id.bottombar)
    BottomBar bottombar;

    /**
     * tabTexts, selectImgs and normalImgs are parallel arrays: positions 0, 1 and 2 are the home,
     * question-and-answer and me tabs. onSelected maps the same positions to HomeFragment,
     * TopicFragment and MeFragment, so the three arrays and that switch must change together.
     */
    private String[] tabTexts = new String[]{"首页", "问答", "我的"};
    private int[] selectImgs = {R.drawable.home_select, R.drawable.find_select, R.drawable.me_select};
    private int[] normalImgs = {R.drawable.home_normal, R.drawable.find_normal, R.drawable.me_normal};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    private Fragment mShowFragment;//现在显示的fragment

    @Override
    protected void init() {
        initHomeFramgent();
        initState();
        // RoleUtils.getRole calls back one of the overridden methods, and each stores the role as
        // a number through saveRole: 1 user, 2 coach only, 3 counselor only, 4 both.
        RoleUtils.getRole(new RoleUtils.RoleType() {
            @Override
            public void isUser() {
                super.isUser();
                //用户
                RoleUtils.saveRole(MainActivty.this, 1);
            }

            @Override
            public void isCoachNotCounselor() {
                super.isCoachNotCounselor();
                //教练
                RoleUtils.saveRole(MainActivty.this, 2);
            }

            @Override
            public void isCounselorAndCoach() {
                super.isCounselorAndCoach();
                //教练和顾问
                RoleUtils.saveRole(MainActivty.this, 4);
            }

            @Override
            public void isCounselorNotCoach() {
                super.isCounselorNotCoach();
                //顾问
                RoleUtils.saveRole(MainActivty.this, 3);
            }
        });

    }

    private void initHomeFramgent() {
        // switchPage hides mShowFragment in every transaction, so it needs a fragment before the
        // first switch. The home page actually shown is the one switchPage creates and adds under
        // HomeFragment.TAG.
        mShowFragment = HomeFragment.newInstance();
        switchPage(HomeFragment.TAG, HomeFragment.class);
    }

    private void switchPage(String tag, Class fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // The first visit to a tab creates its fragment by reflection, which needs a public
        // no-argument constructor, and adds it under tag. Later visits find it by tag and only
        // toggle visibility, so the fragment keeps its state. If creation fails, the stack trace
        // is printed and the shown fragment stays.
        if (null == fragment) {
            Fragment newFragment = null;
            try {
                newFragment = (Fragment) fragmentClass.newInstance();
                getSupportFragmentManager().beginTransaction().hide(mShowFragment).
                        add(R.id.fl_contain, newFragment, tag).commit();
                mShowFragment = newFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            getSupportFragmentManager().beginTransaction().hide(mShowFragment).show(fragment).commit();
            mShowFragment = fragment;
        }
    }

    /**
     * 初始化底部按钮
     */
    private void initState() {
        bottombar.setData(selectImgs, normalImgs, tabTexts);
        bottombar.setOnSelectedListener(new BottomBar.onTabSelectedListener() {
            @Override
            public void onSelected(int pos) {
                switch (pos) {
                    case 0:
                        switchPage(HomeFragment.TAG, HomeFragment.class);
                        break;
                    case 1:
                        switchPage(TopicFragment.TAG, TopicFragment.class);
                        break;
                    case 2:
                        switchPage(MeFragment.TAG, MeFragment.class);
                        break;
                }
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag check runs after super.onCreate, so the base setup happens first. An activity
        // launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT set is then finished at once.
        Intent intent = getIntent();
        /**
         * finish掉重复打开的页面
         */
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }
}
