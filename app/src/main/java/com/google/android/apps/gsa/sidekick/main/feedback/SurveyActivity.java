package com.google.android.apps.gsa.sidekick.main.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.CardsResponse;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.proto.sidekick.model.EntryTree;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The survey that a survey lure card opens ("survey_lure_entry" holds the lure's entry). An intro
 * page comes first; then the user's current cards that the survey asks about, one a page, each
 * answered with one of the choices below the pager. Each answer goes to the Now service as a
 * feedback prompt of the card's entry; after the last card the lure is dismissed and the screen
 * thanks the user and closes.
 */
public class SurveyActivity extends Activity {
  TaskRunner taskRunner;
  NowRemoteClient client;
  /** Gives the factory that makes the cards of the entries. */
  ListenableFuture clientFuture;
  Clock identity;
  /** Gives the auth token that the cards fetch their images and actions with. */
  ListenableFuture backgroundFuture;

  /** The cards asked about, in page order after the intro page. */
  final List<Card2> cards = new ArrayList<>();
  /** Builds each card's view in a card frame; the survey's cards take no clicks. */
  CardContainer cardViewFactory;

  Entry lureEntry;
  ViewPager pager;
  ViewGroup answerChoices;
  private PromoSession session;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ComponentLocator.get(getApplicationContext(), SurveyActivityInjector.class)
        .inject(this);
    ProtoParcelable lure = (ProtoParcelable) getIntent().getParcelableExtra("survey_lure_entry");
    if (lure == null) {
      finish();
      return;
    }
    lureEntry = lure.getProto(Entry.class);
    setContentView(R.layout.survey_main);
    pager = (ViewPager) findViewById(R.id.card_pager);
    answerChoices = (ViewGroup) findViewById(R.id.answer_choices_container);
    cardViewFactory = new CardContainer(this, taskRunner, null, null, null, null) {
      @Override
      public View createCardView(Card2 card) {
        CardView frame = new CardView(SurveyActivity.this);
        frame.setBackgroundColor(getResources().getColor(R.color.survey_card_background, null));
        frame.addView(card.createView(this));
        return frame;
      }
    };
    String[] choices = getResources().getStringArray(R.array.survey_answer_choices);
    for (int i = 0; i < choices.length; i++) {
      Button choice = (Button) getLayoutInflater().inflate(R.layout.survey_answer_choice, answerChoices, false);
      choice.setText(choices[i]);
      final int answer = i;
      choice.setOnClickListener(v -> onAnswer(answer));
      answerChoices.addView(choice);
    }
    answerChoices.setVisibility(View.GONE);
    pager.setAdapter(new SurveyPagerAdapter(this));
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          answerChoices.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {}
    });
    session = client.openSession("survey");
    session.acquire();
    client.runOnConnected(this::loadCards);
  }

  @Override
  protected void onDestroy() {
    if (session != null) {
      session.release();
    }
    super.onDestroy();
  }

  /** Reads the current cards off the main thread and shows those the survey asks about. */
  final void loadCards() {
    taskRunner.runNonUiTask(new NamedRunnable("SurveyActivity", "loadCards", 2, 1) {
      @Override
      public void run() {
        final List<Card2> loaded = new ArrayList<>();
        try {
          CardAdapterFactory factory = (CardAdapterFactory) clientFuture.get();
          CardsResponse response = client.getCachedResponse();
          if (factory != null && response != null && response.entryResponse != null) {
            SurveyCardFilter filter = new SurveyCardFilter();
            // The survey's cards are looked at, not used: they take no clicks.
            CardRenderingContext renderingContext = new CardRenderingContext(backgroundFuture);
            renderingContext.setEnabled(false);
            for (EntryTree tree : response.entryResponse.entryTrees) {
              for (Entry entry : filter.findMatches(tree)) {
                Card2 card = factory.createCard(entry, renderingContext);
                if (card != null) {
                  loaded.add(card);
                }
              }
            }
          }
        } catch (Exception e) {
          Logger2.e("SurveyActivity", e, "Cannot load the cards of the survey", new Object[0]);
          taskRunner.runUiTask(new NamedUiRunnable("closeSurvey") {
            @Override
            public void run() {
              SurveyActivity.this.finish();
            }
          });
          return;
        }
        taskRunner.runUiTask(new NamedUiRunnable("showSurveyCards") {
          @Override
          public void run() {
            showCards(loaded);
          }
        });
      }
    });
  }

  final void showCards(List<Card2> loaded) {
    if (isFinishing()) {
      return;
    }
    cards.clear();
    cards.addAll(loaded);
    answerChoices.setVisibility(View.GONE);
    pager.setAdapter(new SurveyPagerAdapter(this));
  }

  /** The card of a page; position 0 is the intro page, so the first card is at 1. */
  final Card2 getCard(int position) {
    return cards.get(position - 1);
  }

  /** A card page is in view: its answer is asked for. */
  final void onCardPageAdded(View page) {
    answerChoices.setVisibility(View.VISIBLE);
  }

  /** The intro page's "Not now" button (android:onClick): the survey closes unanswered. */
  public void onNotNow(View button) {
    finish();
  }

  /** The intro page's "Continue" button (android:onClick): on to the first card. */
  public void onContinue(View button) {
    if (cards.isEmpty()) {
      finishSurvey();
    } else {
      pager.setCurrentItem(1);
    }
  }

  /** Sends the answer for the card in view and turns to the next card, or ends after the last. */
  final void onAnswer(int answer) {
    int position = pager.getCurrentItem();
    if (position < 1 || position > cards.size()) {
      return;
    }
    recordFeedback(getCard(position).getCardData(), answer);
    if (position == cards.size()) {
      finishSurvey();
    } else {
      pager.setCurrentItem(position + 1);
    }
  }

  private void recordFeedback(Entry entry, int answer) {
    GoogleNowRemoteApi service = client.getRemoteService();
    if (service == null) {
      Logger2.w("SurveyActivity", "Not connected, dropping a survey answer");
      return;
    }
    try {
      service.recordFeedbackPrompt(ProtoParcelable.fromProto(entry), answer);
    } catch (Exception e) {
      Logger2.e("SurveyActivity", e, "Cannot record a survey answer", new Object[0]);
    }
  }

  /** The survey is done: its lure card goes, and the user is thanked. */
  final void finishSurvey() {
    client.dismissEntry(lureEntry, false);
    Toast.makeText(this, R.string.survey_end_thanks, Toast.LENGTH_SHORT).show();
    finish();
  }
}
