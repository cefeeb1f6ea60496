/*
 * Places up to three card items, in list order, into three fixed slots of an inflated layout and
 * restyles the views the base template generates for them. The Context constructor adds that
 * layout at full size before the loading and edit-mode views. Overrides of the title, text and
 * image generators adjust padding and text so the items fit their slots.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.CardType;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.List;

// SUPPRESS CHECKSTYLE

/**
 * Ymyy card layout template
 */
public class LayoutTemplateYmyy extends LayoutTemplate {
    
    private String LOG_TAG =  LayoutTemplateYmyy.class.getSimpleName();
    private static final int ITEMCOUNT = 3; // 固定个数
    private LinearLayout linearContainer;
    
    private CardType[] SupportCardType = new CardType[0]; // 支持的差异化卡片类型集合


    public LayoutTemplateYmyy(Context context) {
        super(context);
        linearContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.card_grow, null);
        addView(linearContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        addView(loadingCardView());
        addView(getEditModeView());
    }

    public LayoutTemplateYmyy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutTemplateYmyy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initItems(Context context, CardData data) {
        List<Item> items = data.getItems();
        if (items != null && items.size() > 0) {
            final int size = items.size();
            LinearLayout[] itemContainers = new LinearLayout[]{
                    (LinearLayout) linearContainer.findViewById(R.id.card_ymyy_position0),
                    (LinearLayout) linearContainer.findViewById(R.id.card_ymyy_position11),
                    (LinearLayout) linearContainer.findViewById(R.id.card_ymyy_position12)
            };
            // Item 0 goes to the position0 slot and items 1 and 2 go to position11 and position12;
            // the list is not sorted first.
            for(int i=0; i<size && i< ITEMCOUNT; i++) {
            	
                View child = generatorItem(items.get(i));

                if (child.getLayoutParams() != null) {
                	itemContainers[i].addView(child, child.getLayoutParams());
                } else {
                	// Children without params fill their slot; the LinearLayout converts these
                	// FrameLayout params and keeps their width and height.
                	itemContainers[i].addView(child, new FrameLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        }
    }
    
    @Override
    protected LayoutTemplateTitle generatorItemCommonTitle(Context context,
    		CardData data, Item item) {
    	LayoutTemplateTitle cardTitle = super.generatorItemCommonTitle(context, data, item);
    	// setTitlePadding has an effect only if the title's init has already created its text
    	// view.
    	cardTitle.setTitlePadding(0, 0, 0, 0);
    	return cardTitle;
    }

	@Override
	protected TextView generatorItemTextView(Context context, Item item) {
		TextView itemTextView = super.generatorItemTextView(context, item);
    	// Single-argument setTextSize uses sp. Line spacing adds 10 pixels with a multiplier of 1,
    	// and text longer than two lines ends in an ellipsis.
    	itemTextView.setTextSize(15);
    	itemTextView.setLineSpacing(10, 1);
    	itemTextView.setMaxLines(2);
    	itemTextView.setEllipsize(TextUtils.TruncateAt.END);
		return itemTextView;
	}
    
    @Override
    protected ImageView generatorItemImageView(Context context, Item item) {
    	ImageView iv = super.generatorItemImageView(context, item);
    	// The padding is in pixels, not dp: 12 above and 12 below.
    	iv.setPadding(0, 12, 0, 12);
		return iv;
    }

}
