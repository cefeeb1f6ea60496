/*
 * Builds a card view for a CardData from its ctid. It picks and initialises a LayoutTemplate
 * subclass, then sizes it with grid span parameters. The ctid's last decimal digit gives the
 * column span and its tens digit the row span. One cell is a third of the usable screen width.
 * Callers use the static getNewCard. init must store the data before building the template,
 * because getCardByCtid passes that field to the template's init.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;

import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.CardType;
import com.dalrovan.scity.ICityApplication;

import unnamed.NetworkUtil;
import unnamed.NetworkUtils;
import unnamed.SpanLayoutParams;

public class CardLayout {

    public static LayoutTemplate getNewCard(Context context, CardData data) {
        return new CardLayout().init(context, data);
    }

    public static final int margin = 6;

    public LayoutTemplate init(Context context, CardData data) {
        this.data = data;
        LayoutTemplate template = getCardByCtid(context, data.getCtid());
        // For an unmatched ctid, and for 110012, the template is null and is returned without
        // layout params.
        if (template != null) {
            template.setLayoutParams(getLayoutParamsByCtid(context, data.getCtid(), 0));
        }
        return template;
    }

    CardData data ;

    public static int getCardWidthType(int ctid) {
        // For ctid 110021 the width type is 110021 % 10 = 1, and the height type is 11002 % 10 =
        // 2.
        return ctid % 10;
    }

    public static int getCardHeightType(int ctid) {
        return ctid / 10 % 10;
    }

    public static SpanLayoutParams getLayoutParamsByCtid(Context c, int ctid, int format) {
    	int screenWidth = NetworkUtil.getScreenWidth(c);
    	if(ICityApplication.isTablet()){
    		// On tablets 60 dp is taken off the screen width before the cell size is worked out.
    		screenWidth -= 60.0F * NetworkUtil.getDensity(c);
    	}
    	SpanLayoutParams itemLp ;
        // A width-type-1 card is one square cell with side (width - 24 dp) / 3, whatever its row
        // span. Example: 1080 px at density 3 gives (1080 - 72) / 3 = 336, so 336x336 with rowSpan
        // 2 for ctid 110021. Other widths multiply a cell of (width - 12 dp) / 3 by both spans.
        // For a 2x2 card that is 2 * (1080 - 36) / 3 = 696 px each way.
        if (getCardWidthType(ctid) == 1) {
        	float itemWidth = (screenWidth - NetworkUtils.dpToPx(c, 24.0F)) / 3;
            itemLp = new SpanLayoutParams((int) itemWidth,(int) itemWidth);
            itemLp.columnSpan = getCardWidthType(ctid);
            itemLp.rowSpan = getCardHeightType(ctid);

        } else {
        	float itemWidth = (screenWidth - NetworkUtils.dpToPx(c, 12.0F)) / 3;
        	int widthSpan = getCardWidthType(ctid);
        	int heightSpan = getCardHeightType(ctid);
            itemLp = new SpanLayoutParams((int) (widthSpan * itemWidth), (int) (heightSpan * itemWidth));
            itemLp.columnSpan = getCardWidthType(ctid);
            itemLp.rowSpan = getCardHeightType(ctid);
        }
        return itemLp;
    }

    private LayoutTemplate getCardByCtid(Context context, int ctid) {
        LayoutTemplate template = null;
        // Several ctids share a template. 110013, ShPriceTypeCard and 110033 all use
        // LayoutTemplateShprice, and SingleIcon and Info cards both use LayoutTemplateSingleItem.
        // Each new template is initialised at once with the stored data.
        if (ctid == CardType.SingleIconTypeCard.getType()) {
            template = new LayoutTemplateSingleItem(context);
            ((LayoutTemplateSingleItem) template).init(context, data);
        }else if(ctid == 110012){
            // no template for this card type
            template = null;
        }else if(ctid == 110013){
            template = new LayoutTemplateShprice(context);
            ((LayoutTemplateShprice)template).init(context, data);
        }else if (ctid == CardType.ShPriceTypeCard.getType()) {
            template = new LayoutTemplateShprice(context);
            ((LayoutTemplateShprice) template).init(context, data);
        } else if (ctid == 110033) {
            template = new LayoutTemplateShprice(context);
            ((LayoutTemplateShprice) template).init(context, data);
        }else if (ctid == CardType.InfoTypeCard.getType()) {
        	template = new LayoutTemplateSingleItem(context);
        	((LayoutTemplateSingleItem) template).init(context, data);
        }else if (ctid == CardType.WeatherTypeCard.getType()) {
        	template = new LayoutTemplateWeather(context);
        	((LayoutTemplateWeather) template).init(context, data);
        }else if (ctid == CardType.YmyyTypeCard.getType()) {
            template = new LayoutTemplateYmyy(context);
            ((LayoutTemplateYmyy) template).init(context, data);
        }else if (ctid == CardType.MapTypeCard.getType()) {
            template = new LayoutTemplateMap(context);
            ((LayoutTemplateMap) template).init(context, data);
        }else if (ctid == CardType.CloudHouseKeepingTypeCard.getType()) {
            template = new LayoutTemplateCloudHouseKeeping(context);
            ((LayoutTemplateCloudHouseKeeping) template).init(context, data);
        }
        return template;
    }
}
