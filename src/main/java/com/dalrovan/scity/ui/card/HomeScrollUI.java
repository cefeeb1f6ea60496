/*
 * Builds the card home screen: onCreate binds the header and card container, registers this
 * activity for five EventDispatcher types and calls loadRecomCards. That call shows a blocking
 * progress dialog and calls CityApiClient.requestRecomStickieCards with a RecomCardsCallback built
 * on this activity. Card data lives in one static list shared by every instance. The static
 * loadCards appends stored app configs to that list and then redraws through renderCards, which
 * turns the list into row views with CardRowBuilder. Incoming events rebuild the views, post an
 * EmptyRunnable to the UI thread, or drop a card, and onDestroy unregisters the same five types.
 */
package com.dalrovan.scity.ui.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.ui.MainTabBaseActivity;
import com.dalrovan.scity.ui.home.WeatherUI;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStore;
import unnamed.CityApiClient;
import unnamed.CardRowBuilder;
import unnamed.CodeMessageEvent;
import unnamed.EmptyRunnable;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.RecomCardsCallback;

public class HomeScrollUI extends MainTabBaseActivity implements
        View.OnClickListener, AppEventCallback {

    private TextView titleView;
    private ImageView headerRefreshImg;
    private LinearLayout cardContainer;

    /**
     * Static, so the list outlives each activity instance; initViews only creates it while null,
     * so cards left by an earlier instance stay in it.
     */
    private static List<CardData> cardList = null;
    /**
     * Replaced on every initViews call, always wrapping the same static cardList.
     */
    private CardRowBuilder cardAdapter;

    /**
     * Created on the first loadRecomCards and reused after that; it is null until then, and
     * nothing in this class dismisses it.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ui_card_scroll);

        logger.log("onCreate" + savedInstanceState);

        initViews();

        // The same five types are unregistered in onDestroy; any type added here needs a matching
        // unregister there.
        EventDispatcher.register(33, this);
        EventDispatcher.register(34, this);
        EventDispatcher.register(7, this);
        EventDispatcher.register(35, this);
        EventDispatcher.register(31, this);

        loadRecomCards();

    }

    public void weatherOnClick(View view) {
        Intent intent = new Intent(this, WeatherUI.class);
        startActivity(intent);
    }


    /**
     * 初始化卡片容器等
     */
    private void initViews() {

        // Also called again by events 7, 33 and 34, so each step here must tolerate running more
        // than once.
        cardContainer = (LinearLayout) findViewById(R.id.card_list_container);

        if (cardList == null) {
            cardList = new ArrayList<CardData>();
        }

        cardAdapter = new CardRowBuilder(this, cardList);

        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText("\u6211\u7684\u5361\u7247");

        headerRefreshImg = (ImageView) findViewById(R.id.head_refresh);
        headerRefreshImg.setVisibility(View.VISIBLE);
        headerRefreshImg.setOnClickListener(this);

    }

    /**
     * 添加 card view
     */
    private void renderCards() {

        // Clearing first means repeated calls rebuild the rows rather than adding more of them.
        cardContainer.removeAllViews();

        // With cnt = 3, rows 0, 1 and 2 are created and added at container indexes 0, 1 and 2, all
        // sharing one wrap_content params object.
        int cnt = cardAdapter.countRows();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < cnt; i++) {
            View view = cardAdapter.createRow(i);
            cardContainer.addView(view, i, params);
        }

        // The count in the title comes from cardList.size(), not from the row count cnt.
        titleView.setText("\u6211\u7684\u5361\u7247-" + cardList.size());
    }


    /**
     * 固定卡片
     */
    private void loadRecomCards() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.Dialog);
        }
        // The dialog cannot be dismissed by the user, so it stays on screen until other code
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.common_progress_dialog_layout);
        progressDialog.show();

        // Needs a current user, since its name is read here; the callback receives this activity.
        CityApiClient.requestRecomStickieCards(ICityApplication.getCurrentUser().getName(), new RecomCardsCallback(this,
                RecomStickieCardsResult.class));
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public final void onEvent(int type, AppEvent event) {
        switch (type) {

            case 7:
                initViews();
                // falls through
            case 35:
                // Type 7 reaches this line after rebuilding the views, while type 35 only posts
                // the runnable.
                runOnUiThread(new EmptyRunnable(this));
                break;
            case 31:
                if (event != null) {
                    Log.d("homeui", "sub:" + event.getContent());
                    // Events of type 31 are cast to CodeMessageEvent, so any other event class
                    // would throw ClassCastException here.
                    CodeMessageEvent messageEvent = (CodeMessageEvent) event;
                    // Under code 2, when no card matches the text, control leaves the loop and
                    // nothing changes.
                    if (messageEvent.code == 2) {
                        for (CardData card : cardList) {
                            if (card.getAppid() == messageEvent.text) {
                                // Already in the list, so nothing is added.
                                cardAdapter.reloadRowCount();
                                return;
                            }
                        }
                    } else if (messageEvent.code == 1) {
                        // Under code 1, only the first matching card is removed.
                        for (CardData card : cardList) {
                            if (card.getAppid() == messageEvent.text) {
                                cardList.remove(card);
                                cardAdapter.invalidateRowCount();
                                // Returning straight after the removal stops the for-each iterator
                                // from touching a modified list, which would throw
                                // ConcurrentModificationException.
                                return;
                            }
                        }
                    }
                }
                // A null event, or a code other than 1 or 2, does nothing.
                break;
            case 33:
                initViews();
                break;
            case 34:
                initViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {

            // Re-requests the cards and starts the rotate animation on the refresh icon; nothing
            // here stops the animation.
            case R.id.head_refresh:
                loadRecomCards();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);

                headerRefreshImg.startAnimation(animation);

                break;
        }
        // Runs for every clicked view, including head_refresh, after the switch.
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.log("onResume");
    }


    /**
     * Static accessor to the private dialog for code outside the instance; it returns null before
     * the first loadRecomCards.
     */
    public static Dialog getProgressDialog(HomeScrollUI activity) {
        return activity.progressDialog;
    }

    /**
     * Returns the shared static list itself as a raw List, so callers see and change the same data
     * the adapter reads.
     */
    public static List getCardList() {
        return HomeScrollUI.cardList;
    }


    @Override
    protected void onDestroy() {
        logger.log("onDestroy");
        EventDispatcher.unregister(33, this);
        EventDispatcher.unregister(34, this);
        EventDispatcher.unregister(7, this);
        EventDispatcher.unregister(35, this);
        EventDispatcher.unregister(31, this);
        super.onDestroy();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    /**
     * Appends to cardList without clearing it, keeping only configs whose width type is 1 or 3.
     * For example, width types 1, 2, 3 and 3 add three cards, and then the view is redrawn. An
     * empty store adds nothing, skips the redraw and calls syncSubscriber instead.
     */
    public static void loadCards(HomeScrollUI activity) {
        List<AppConfig> list =
                AppStore.getAppConfigs("_storeapptable", ICityApplication.getCurrentUser().getName());
        if (!list.isEmpty()) {
            for (AppConfig appConfig : list) {
                int widthType = CardLayout.getCardWidthType(appConfig.getCtid());
                if (widthType == 1 || widthType == 3) {
                    CardData cardData = new CardData();
                    cardData.setAppConfig(appConfig);
                    cardData.setCtid(appConfig.getCtid());
                    cardData.setAppid(appConfig.getId());
                    cardData.setState(appConfig.getState());
                    cardList.add(cardData);
                }
            }
            refreshCards(activity);
        } else {

            if (!"guest".equals(ICityApplication.getCurrentUser().getName())) {
                CityApiClient.syncSubscriber(ICityApplication.getCurrentUser().getName());
            }
            CityApiClient.syncSubscriber(ICityApplication.getCurrentUser().getName());
        }
    }

    /**
     * Touches views through renderCards, so callers must be on the UI thread.
     */
    public static void refreshCards(HomeScrollUI activity) {
        activity.renderCards();
    }

}
