/*
 * Fills an inflated weather layout with up to four sorted card items and opens the card's app when
 * the card is tapped. The Context constructor adds the inflated layout at full size, then the
 * loading and edit-mode views. initItems sorts the items, registers the click listener and places
 * item i into slot i of an array of containers looked up by id. generatorItemTextView styles each
 * text view by the item's own position value.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.Collections;
import java.util.List;

// SUPPRESS CHECKSTYLE

/**
 * Weather card layout template
 */
public class LayoutTemplateWeather extends LayoutTemplate implements View.OnClickListener {
	private String LOG_TAG =  LayoutTemplateWeather.class.getSimpleName();
    /**
     * At most four items are placed; any further items are ignored.
     */
    private final int ITEMCOUNT = 4;
    private LinearLayout linearContainer;
    public LayoutTemplateWeather(Context context) {
        super(context);
        linearContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.card_weather, null);
        addView(linearContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        addView(loadingCardView());
        addView(getEditModeView());
    }

    public LayoutTemplateWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutTemplateWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initItems(Context context, CardData data) {
        List<Item> items = data.getItems();
        if (items != null) {
            Collections.sort(items);
        }
        // The listener is set before the empty check, so the card stays tappable even with no
        // items.
        setOnClickListener(this);
        if (items != null && items.size() > 0) {
            final int size = items.size();
            LinearLayout[] itemContainers = new LinearLayout[]{
                    (LinearLayout) linearContainer.findViewById(R.id.card_weather_position0),
                    (LinearLayout) linearContainer.findViewById(R.id.card_weather_position1),
                    (LinearLayout) linearContainer.findViewById(R.id.card_weather_position2),
                    (LinearLayout) linearContainer.findViewById(R.id.card_weather_position2),
            };
            // Slots follow the index after sorting; a missing slot or a null child is skipped.
            for(int i=0; i<size && i< ITEMCOUNT; i++) {
            	
                View child = generatorItem(items.get(i));

                LinearLayout container = itemContainers[i];
                if (container != null && child != null) {
                    if (child.getLayoutParams() != null) {
                        container.addView(child, child.getLayoutParams());
                    } else {
                        container.addView(child);
                    }
                }
            }
        }
    }
    
    @Override
    protected TextView generatorItemTextView(Context context, Item item) {
        TextView itemTextView = super.generatorItemTextView(context, item);
        // Styling is keyed on the item's position field, not on the slot index it was placed in.
        int position = item.getPosition();
        switch (position) {
            // Position 1 gets the largest text, 40sp, bold and centered; position 2 is 24sp and
            // centered in the same accent color.
            case 1:
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                itemTextView.setTextColor(Color.parseColor("#00B0E2"));
                itemTextView.setTypeface(null, Typeface.BOLD);
                itemTextView.setGravity(Gravity.CENTER);
                break;
            case 2:
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                itemTextView.setTextColor(Color.parseColor("#00B0E2"));
                itemTextView.setGravity(Gravity.CENTER);
                break;
            // Positions 3 and 4 are black and vertically centered at 18sp and 16sp; any other
            // position keeps the base styling.
            case 3:
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                itemTextView.setGravity(Gravity.CENTER_VERTICAL);
                itemTextView.setTextColor(Color.BLACK);
                break;
            case 4:
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemTextView.setGravity(Gravity.CENTER_VERTICAL);
                itemTextView.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
        return itemTextView;
    }
	@Override
	public void onClick(View v) {
		// Launches through AppConfig directly; a card without an app config ignores the tap.
		AppConfig config = data.getAppConfig();
		if(config != null) {
			config.startApplication(getContext());
		}
	}
}
