package cc.zenrirex.app.activities.discover;

import android.view.View;

import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

/**
 * Handles the keyword search response. It refills the five entity lists in place, hides categories
 * with no items, and shows suggested tags when nothing matched.
 */
class DiscoverSearchActivity$9 extends ActionRespone {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$9(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  public void onSuccess(SearchEntry searchEntryResponse) {
    int amt;
    // The lists are cleared first so earlier results never mix with new ones. All five are then
    // shown, and empty categories are hidden below.
    if (searchEntryResponse != null) {
      activity.placeEntities.clear();
      activity.personEntities.clear();
      activity.workEntities.clear();
      activity.documentEntities.clear();
      activity.subjectEntities.clear();
    
      activity.placeList.setVisibility(View.VISIBLE);
      activity.documentList.setVisibility(View.VISIBLE);
      activity.personList.setVisibility(View.VISIBLE);
      activity.subjectList.setVisibility(View.VISIBLE);
      activity.worksList.setVisibility(View.VISIBLE);
    
      activity.searchEntry = searchEntryResponse;
    
      // amt counts categories with at least one item. Zero leads to the empty view and the keyword
      // tags.
      amt = 0;
    
      if ((activity.searchEntry.getDocument()) != null && (activity.searchEntry.getDocument().getList().size()) != 0) {
        activity.documentEntities.addAll(activity.searchEntry.getDocument().getList());
        activity.documentAdapter.notifyDataSetChanged();
        amt++;
      }
      else {
        activity.documentList.setVisibility(View.GONE);
      }
      if ((activity.searchEntry.getPerson()) != null && (activity.searchEntry.getPerson().getList().size()) != 0) {
        activity.personEntities.addAll(activity.searchEntry.getPerson().getList());
        activity.personAdapter.notifyDataSetChanged();
        amt++;
      }
      else {
        activity.personList.setVisibility(View.GONE);
      }
      if ((activity.searchEntry.getPlace()) != null && (activity.searchEntry.getPlace().getList().size()) != 0) {
        activity.placeEntities.addAll(activity.searchEntry.getPlace().getList());
        activity.placeAdapter.notifyDataSetChanged();
        amt++;
      }
      else {
        activity.placeList.setVisibility(View.GONE);
      }
      if ((activity.searchEntry.getSubject()) != null && (activity.searchEntry.getSubject().getList().size()) != 0) {
        activity.subjectEntities.addAll(activity.searchEntry.getSubject().getList());
        activity.subjectAdapter.notifyDataSetChanged();
        amt++;
      }
      else {
        activity.subjectList.setVisibility(View.GONE);
      }
      if ((activity.searchEntry.getWork()) != null && (activity.searchEntry.getWork().getList().size()) != 0) {
        activity.workEntities.addAll(activity.searchEntry.getWork().getList());
        activity.workAdapter.notifyDataSetChanged();
        amt++;
      }
      else {
        activity.worksList.setVisibility(View.GONE);
      }
    }
    else {
      activity.placeList.setVisibility(View.GONE);
      activity.documentList.setVisibility(View.GONE);
      activity.personList.setVisibility(View.GONE);
      activity.subjectList.setVisibility(View.GONE);
      activity.worksList.setVisibility(View.GONE);
    
      activity.emptyView.setVisibility(View.VISIBLE);
    
      amt = 0;
    }
  
    if (amt == 0) {
      activity.emptyView.setVisibility(View.VISIBLE);
    
      // The keywords are made into a string, the brackets are removed, and the result is split on
      // commas. Only the outer ends are trimmed, so a list printing as [a, b] yields "a" and " b".
      if (searchEntryResponse != null) {
        activity.keywordTags = searchEntryResponse.getKeywords().toString().replace("[", "").replace("]", "").trim().split(",");
        activity.showKeywordTags();
      }
    }
    else {
      activity.emptyView.setVisibility(View.GONE);
    }
  
    // The adapters receive the raw query text, including any '#'.
    activity.subjectAdapter.setKeyword(activity.searchEdit.getText().toString());
    activity.documentAdapter.setKeyword(activity.searchEdit.getText().toString());
    activity.personAdapter.setKeyword(activity.searchEdit.getText().toString());
    activity.placeAdapter.setKeyword(activity.searchEdit.getText().toString());
    activity.workAdapter.setKeyword(activity.searchEdit.getText().toString());
    // Headers and footers are added after the data. The footers read each category total from the
    // searchEntry stored above.
    activity.addResultHeaders();
    activity.updateFooters();
  }

  @Override
  public void onError(Errors errors) {
    // On error every list is hidden and only the empty view shows. The keyword tags keep their
    // earlier content.
    activity.placeList.setVisibility(View.GONE);
    activity.documentList.setVisibility(View.GONE);
    activity.personList.setVisibility(View.GONE);
    activity.subjectList.setVisibility(View.GONE);
    activity.worksList.setVisibility(View.GONE);
  
    activity.emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onNext(Object t) {
    // Forwards each emission to onSuccess. The cast expects the stream to emit a SearchEntry.
    onSuccess((SearchEntry) t);
  }
}
