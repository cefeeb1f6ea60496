/*
 * Shows one slide item per ViewPager page, with its image, title and an "n/total" counter, and
 * runs the item's event when its page is tapped. The constructor binds itself to the pager and
 * reads the touch slop. instantiateItem builds and tags each page and attaches a
 * SlideItemClickListener, which calls handleSlideClick. onTouch uses the same horizontal-drag rule
 * as the price pager, so a sideways swipe isn't intercepted by the pager or its ancestors.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.SlideItem;

import java.util.List;

/**
 * Sligle滚动式card的业务处理
 *
 */
public class SlideCardPagerAdapter extends PagerAdapter implements View.OnTouchListener {
    private float downX;
    private float downY;
    private boolean dragging;
    private int touchSlop;
    ViewPager pager;
    public List<SlideItem> items;
    Logger log = LoggerFactory.getLogger(SlideCardPagerAdapter.class);

    public SlideCardPagerAdapter(ViewPager pager, final Context context, List<SlideItem> items) {
        super();
        this.items = items;
        this.pager = pager;
        pager.setAdapter(this);
        // Touch slop is the platform's minimum drag distance, used by onTouch to tell a horizontal
        // drag from a tap or a vertical scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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
                pager.requestDisallowInterceptTouchEvent(false);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    pager.requestDisallowInterceptTouchEvent(true);
                }
                log.debug("deltax=" + Math.abs(downX - event.getX()) + "deltay=" + Math.abs(downY - event.getY()) + "touchSlop" + touchSlop);
                // The drag counts as horizontal once dx exceeds dy plus touchSlop; with touchSlop
                // 8, dx 20 and dy 10 qualify.
                if (Math.abs(downX - event.getX()) > (Math.abs(downY - event.getY()) + touchSlop)) {
                    pager.requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getCount() {
        // One page per item; an empty list gives no pages.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mLayoutInflater = LayoutInflater.from(container.getContext()).inflate(R.layout.card_slid_gallery_item, null);
        final SlideViewHolder holder = new SlideViewHolder(this);
        holder.imageView = new ImageLoaderView((ImageView) mLayoutInflater.findViewById(R.id.news_img), R.drawable.app_default_icon);
        holder.titleView = (TextView) mLayoutInflater.findViewById(R.id.news_title);
        holder.pageView = (TextView) mLayoutInflater.findViewById(R.id.news_page);
        mLayoutInflater.setTag(holder);
        // Integer addition runs before concatenation, so page 0 of 5 reads "1/5".
        holder.pageView.setText(position + 1 + "/" + items.size());
        SlideItem item = items.get(position);
        holder.titleView.setText(item.getText());
        holder.imageView.load(item.getImgUrl());
        // Each page gets a listener bound to its own item, so a tap runs that item's event.
        mLayoutInflater.setOnClickListener(new SlideItemClickListener(this, item));
        container.addView(mLayoutInflater);
        return mLayoutInflater;
    }

    public static void handleSlideClick(SlideItem item, Context context) {
        // Null items and items without an event are ignored; otherwise the event is handled with
        // the given context.
        if (item != null && item instanceof SlideItem) {
            if (((SlideItem) item).getEvent() != null)
                ((SlideItem) item).getEvent().handleEvent(context);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view added by instantiateItem.
        container.removeView((View) object);
    }
}
