/*
 * Hosts two swipeable tabs in a ViewPager, with a TabLayout that takes its titles from the
 * adapter. Position 0 shows the category fragment and position 1 the discount fragment. The
 * toolbar's up arrow goes back.
 */
package zensavan.spintobuy.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import zensavan.spintobuy.R;

/**
 * Two tabs: every category in a grid, and the discounted products.
 */
public class HomeActivity_gridcategory extends AppCompatActivity {

    private String TAG = "gridcategory";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_gridcategory);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter keeps the fragments it has made, so getItem runs only for a page
        // that has not been built yet.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the discount tab, so getCount must stay at 2 for the
            // tabs to match their titles.
            if (position == 0) {
                return new FragCategory_tab();
            }
            return new FragDiscount_tab();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as getItem: 0 for category, anything else for discount.
            return getString(position == 0 ? R.string.category : R.string.discount);
        }
    }
}
