/*
 * Pages a list of price slide items three to a page in a ViewPager and keeps a RadioGroup of page
 * indicators in step with the selected page. The constructor binds itself to the pager, adds one
 * disabled indicator button per page, and then listens for page changes. instantiateItem builds
 * each page's view from up to three items. onTouch tracks a gesture so that a mostly horizontal
 * drag stops the pager and its ancestors from intercepting it. onItemClick runs the event attached
 * to a clicked slide item.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.SlideItem;

import java.util.List;

/**
 * 价格Card的业务处理
 *
 */
public class PriceSlidePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * Position of the last ACTION_DOWN, compared with later moves in onTouch.
     */
    private float downX;
    private float downY;
    /**
     * Set once a move is judged horizontal; while it is set, each later move repeats the
     * disallow-intercept request until the gesture ends.
     */
    private boolean dragging;
    /**
     * Platform minimum drag distance in pixels, read once from the context in the constructor.
     */
    private int touchSlop;
    ViewPager pager;
    RadioGroup indicators;

    public List<SlideItem> items;
    Logger log = LoggerFactory.getLogger(PriceSlidePagerAdapter.class);

    public PriceSlidePagerAdapter(ViewPager pager, RadioGroup indicators, final Context context, List<SlideItem> items) {
        super();
        // items is assigned before setAdapter because the pager may ask for getCount during that
        // call.
        this.items = items;
        this.pager = pager;
        this.indicators = indicators;
        pager.setAdapter(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One indicator per page, using the same rounding-up division as getCount: 7 items give (7
        // + 2) / 3 = 3 buttons.
        int total = (items.size() + 2) / 3;
        for (int step = 0; step < total; step++) {
            RadioButton button = new RadioButton(pager.getContext());
            button.setButtonDrawable(R.drawable.page_indicate_selector);
            button.setPadding(NetworkUtils.dpToPx(pager.getContext(), 4.0F), 0, NetworkUtils.dpToPx(pager.getContext(), 4.0F), 0);
            // Disabled so touches don't change the indicator; onPageSelected selects it instead.
            button.setEnabled(false);
            this.indicators.addView(button);
        }
        this.pager.setOnPageChangeListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture lets the pager and its ancestors intercept touches again.
                pager.requestDisallowInterceptTouchEvent(false);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    pager.requestDisallowInterceptTouchEvent(true);
                }
                log.debug("deltax=" + Math.abs(downX - event.getX()) + "deltay=" + Math.abs(downY - event.getY()) + "touchSlop" + touchSlop);
                // Horizontal travel must beat vertical travel by more than touchSlop. With
                // touchSlop 8, dx 20 and dy 10 pass (20 > 18), while dx 15 and dy 10 do not.
                if (Math.abs(downX - event.getX()) > (Math.abs(downY - event.getY()) + touchSlop)) {
                    pager.requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
            }
            break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    @Override
    public int getCount() {
        // Pages round up: 6 items give 2 pages, 7 give 3, and an empty list gives 0.
        return (items.size() + 2) / 3;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so the match is by identity.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mLayoutInflater = LayoutInflater.from(container.getContext()).inflate(R.layout.card_slid_gallery_price_item, null);
        // Page p shows items 3p up to 3p + 3, clipped to the end of the list: with 7 items, page 2
        // gets subList(6, 7), one item.
        int to = position * 3 + 3;
        List<SlideItem> collects = items.subList(position * 3, items.size() > to ? to : items.size());
        for (int step = 0; step < collects.size(); step++) {
            // The item's index within the page picks slot 0, 1 or 2 in the layout and makes that
            // slot visible; slots with no item keep the layout's own visibility.
            if (step % 3 == 0) {
                final View itemLayout = mLayoutInflater.findViewById(R.id.card_three_slid_0);
                itemLayout.setVisibility(View.VISIBLE);
                // Each holder is a local helper for filling its slot; none is kept as a tag.
                PriceViewHolder itemHolder = new PriceViewHolder(this);
                itemHolder.imageView = new ImageLoaderView((ImageView) itemLayout.findViewById(R.id.card_shprice_img), R.drawable.app_default_icon);
                itemHolder.titleView = (TextView) itemLayout.findViewById(R.id.card_shprice_img_title);
                itemHolder.nameView = (TextView) itemLayout.findViewById(R.id.card_shprice_name);
                SlideItem item = collects.get(step);
                itemHolder.nameView.setText(item.getText());
                itemHolder.titleView.setText(item.getImgText());
                itemHolder.imageView.load(item.getImgUrl());

            } else if (step % 3 == 1) {
                final View itemLayout = mLayoutInflater.findViewById(R.id.card_three_slid_1);
                itemLayout.setVisibility(View.VISIBLE);
                PriceViewHolder itemHolder = new PriceViewHolder(this);
                itemHolder.imageView = new ImageLoaderView((ImageView) itemLayout.findViewById(R.id.card_shprice_img), R.drawable.app_default_icon);
                itemHolder.titleView = (TextView) itemLayout.findViewById(R.id.card_shprice_img_title);
                itemHolder.nameView = (TextView) itemLayout.findViewById(R.id.card_shprice_name);
                SlideItem item = collects.get(step);
                itemHolder.nameView.setText(item.getText());
                itemHolder.titleView.setText(item.getImgText());
                itemHolder.imageView.load(item.getImgUrl());

            } else {
                final View itemLayout = mLayoutInflater.findViewById(R.id.card_three_slid_2);
                itemLayout.setVisibility(View.VISIBLE);
                PriceViewHolder itemHolder = new PriceViewHolder(this);
                itemHolder.imageView = new ImageLoaderView((ImageView) itemLayout.findViewById(R.id.card_shprice_img), R.drawable.app_default_icon);
                itemHolder.titleView = (TextView) itemLayout.findViewById(R.id.card_shprice_img_title);
                itemHolder.nameView = (TextView) itemLayout.findViewById(R.id.card_shprice_name);
                SlideItem item = collects.get(step);
                itemHolder.nameView.setText(item.getText());
                itemHolder.titleView.setText(item.getImgText());
                itemHolder.imageView.load(item.getImgUrl());
            }
        }
        // The page is added to the container and returned as its own key for isViewFromObject and
        // destroyItem.
        container.addView(mLayoutInflater);
        return mLayoutInflater;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a SlideItem with a non-null event reacts; other items and nulls are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item != null && item instanceof SlideItem) {
            if (((SlideItem) item).getEvent() != null)
                ((SlideItem) item).getEvent().handleEvent(parent.getContext());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clicks the indicator matching the page; the bounds check skips pages that have no
        // indicator button.
        if (position >= 0 && position < indicators.getChildCount()) {
            indicators.getChildAt(position).performClick();
        }
    }

}
