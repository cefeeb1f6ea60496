/*
 * Groups a list of cards into display rows and builds one inflated view per row. countRows walks
 * the card list and records in positionMap the index of each row's first card: a card whose ctid %
 * 10 is 1 shares its row with up to two following cards of the same kind, and every other card
 * gets a row of its own. createRow reads positionMap, so countRows must run for the current list
 * before any createRow call and again after the list changes. Each row view holds one card view or
 * up to three side by side, each sized by CardLayout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.card.view.LayoutTemplate;

import java.util.HashMap;
import java.util.List;

public final class CardRowBuilder {
	
	private LayoutInflater inflater;
	private int rowCount = 0;
	private HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
	private List<CardData> cards;
	private Context context;
	
	public CardRowBuilder(Context context, List<CardData> cards) {
		super();
		this.context = context;
		this.cards = cards;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Counts the rows of the cards now in the list. A card whose ctid % 10 is not 1 takes a row of its own.
	 */
	public int countRows() {
		
		rowCount = 0;
		int position = 0;
		int i = 0;
		int size = cards.size();
		while (i < size) {
			
			CardData item = cards.get(i);
			if(item.getCtid() % 10 != 1) {
				// Row position maps to the index of this card, its only card.
				positionMap.put(position, i);
				++ rowCount;
				++i;
				++position;
			} else if(item.getCtid() % 10 == 1){
				// up to three consecutive type-1 cards share one row
				int startIndex = i;
				int nextIndex;
				// Worked example: ctids ending in 1,1,1,1 at indices 0 to 3 give nextIndex 1 here,
				// then 2 and 3 after the two increments, so row 0 starts at 0 and the next row at
				// index 3; endings 1,1,2 give nextIndex 0, then 1, then 2.
				if(i + 1 < size && cards.get(i + 1).getCtid() % 10 == 1) {
					if(i + 2 < size && cards.get(i + 2).getCtid() % 10 == 1) {
						cards.get(i);
						nextIndex = i + 1;
					} else {
						nextIndex = i;
					}
					++nextIndex;
				} else {
					nextIndex = i;
				}
				
				++rowCount;
				// After this increment nextIndex is one past the last card of the group, so i
				// jumps to the first card not yet placed in a row.
				++nextIndex;
				positionMap.put(position, startIndex);
				++position;
				i = nextIndex;
			}
		}
		
		return rowCount;
	}
	
	public void reloadRowCount() {
		rowCount = countRows();
	}

	public void invalidateRowCount() {
		rowCount = countRows();
	}
	
	@SuppressWarnings("unchecked")
	public View createRow(int row) {
		
		// Inflated without a parent; the root is cast to LinearLayout below, so card_one needs a
		// LinearLayout root or the cast throws.
		View layout = inflater.inflate(R.layout.card_one, null);
		
		Object cardData = null;
		// Unboxing throws NullPointerException when row has no entry, which happens if countRows
		// has not mapped that many rows.
		int startIndex = positionMap.get(row);
		
		CardData startItem = cards.get(startIndex);
		cardData = startItem;
		int columnType = startItem.getCtid() % 10;
		if (columnType != 3) {
			int size = cards.size();
			// up to three consecutive type-1 cards share one row
			if(columnType == 1 && startIndex + 1 < size) {
				// Repeats the grouping in countRows, so a row covers the same cards: a sublist of
				// two or three type-1 cards, or a one-element list for a lone type-1 card that is
				// not last in the list.
				if(cards.get(startIndex + 1).getCtid() % 10 == 1 && startIndex + 1 < size) {
					if(startIndex + 2 < size && cards.get(startIndex + 2).getCtid() % 10 == 1) {
						cardData = cards.subList(startIndex, startIndex + 3);
					} else {
						cardData = cards.subList(startIndex, startIndex + 2);
					}
				} else {
					cardData = cards.subList(startIndex, startIndex + 1);
				}
			} else {
				cardData = cards.get(startIndex);
			}
		}
		
		if(cardData instanceof CardData) {
			CardData card = (CardData) cardData;
			LayoutTemplate cardView = CardLayout.getNewCard(context, card);
			if (cardView != null) {
				SpanLayoutParams spanParams = CardLayout.getLayoutParamsByCtid(context, card.getCtid(), 0);
				((LinearLayout)layout).addView(cardView, spanParams);
			} 
		} else {
			List<CardData> list = (List<CardData>)cardData;
			
			int size = list.size();
			// Walks three slots; the slot index goes to getLayoutParamsByCtid as the column, and
			// slots past the list size add no view.
			for (int i = 0; i < 3; i++) {
				
				CardData card = null;
				LayoutTemplate cardView = null;
				int type = 0;
				if(i < size) {
					card = list.get(i);
					type = card.getCtid();
					cardView = CardLayout.getNewCard(context, card);
				}
				if (cardView != null) {
					SpanLayoutParams spanParams = CardLayout.getLayoutParamsByCtid(context, type, i);
					((LinearLayout)layout).addView(cardView, spanParams);
				} 
			}
		}
		
		// Adds 5 pixels of vertical padding above and below the row.
		layout.setPadding(0, 5, 0, 5);
		
		return layout;
	}
}
