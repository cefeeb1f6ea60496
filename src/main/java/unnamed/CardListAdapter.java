/*
 * BaseAdapter that shows a list of CardData, where CardLayout builds the view for each card and
 * the adapter's edit mode is passed to every view it builds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.card.view.LayoutTemplate;

import java.util.HashMap;
import java.util.List;

public final class CardListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private int reusedCount = 0;
	private boolean editMode = false;         
	
	private List<CardData> cards;

    private HashMap<Integer,Integer> layoutTypeMap = new HashMap<Integer,Integer>();

	/**
	 * The list is held by reference, so a change made by the caller shows up only after
	 * notifyDataSetChanged.
	 */
	public CardListAdapter(Context context, List<CardData> cards) {
		this.context = context;
		this.cards = cards;
		this.inflater = LayoutInflater.from(context); 
	}

	@Override
	public final int getCount() {
		return cards.size();	
	}

	@Override
	public final Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so an id follows the slot and not the card when the list is
		// reordered.
		return position;
	}
	
	@Override
	public final void notifyDataSetChanged(){
		reusedCount = 0;
		super.notifyDataSetChanged();
	}
	
	/**
	 * This only sets the flag. Views that already exist keep their old mode until getView builds
	 * them again, for example after notifyDataSetChanged.
	 */
	public final void setEditMode(boolean mode){
		this.editMode = mode;
	}
	
	@Override
	public final void notifyDataSetInvalidated(){
		reusedCount = 0;
		super.notifyDataSetInvalidated();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardData cardData = (CardData) getItem(position);
        LayoutTemplate newCard = CardLayout.getNewCard(context, cardData);
        View view = null;
        if(newCard != null){
        	newCard.setEditMode(this.editMode);
        	view = (View)newCard;
        }else{
        	view = new View(context);
        }
        return view;
	}

}
