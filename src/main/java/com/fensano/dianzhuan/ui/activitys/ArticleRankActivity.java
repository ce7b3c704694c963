/*
 * Hosts one ListFragment that shows an article ranking. The intent's "type" picks the day, week or
 * month label appended to the title. "typeid" and "title" go into the fragment's arguments, with a
 * flag marking the list as opened from the ranking page.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;

import com.fensano.base.BaseFragmentActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.ListFragment;

/**
 * 文章排行：日榜、周榜、月榜
 */
public class ArticleRankActivity extends BaseFragmentActivity {
    private static final String[] RANK_NAMES = {"日榜", "周榜", "月榜"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlerank);
        // type indexes RANK_NAMES: 0 gives the day label, 1 the week label and 2 the month label;
        // a missing extra gives 0.
        int type = getIntent().getIntExtra("type", 0);
        String title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "";
        setTitleWithBack(title + RANK_NAMES[type]);
        // Only on a fresh start; after recreation the fragment manager restores the existing list,
        // and adding again would stack a second one over it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("id", getIntent().getStringExtra("typeid"));
            args.putString("title", title);
            // -40 tags this page's ArticleListBean replies apart from the home lists.
            args.putInt("pos", -40);
            // An empty value is passed for this key rather than leaving it absent from the
            // arguments.
            args.putString("gaojia_type_id", "");
            args.putBoolean("isFromAticleRank", true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_rank, ListFragment.newInstance(args)).commit();
        }
    }
}
