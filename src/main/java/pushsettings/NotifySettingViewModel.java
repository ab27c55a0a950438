/*
 * Holds the push settings for the fragment and sends changes one channel at a time. The list
 * stored by NotifySettingCallback is the local copy. setPushFlag updates the matching entry first,
 * then posts a one-entry settings array through PushSettingsSubscriber and ResultFunction on the
 * io scheduler. On failure it flips the entry back and re-posts the live value so the switches
 * redraw. Every subscription's disposable goes into one CompositeDisposable, which is cleared with
 * the view model.
 */
package pushsettings;

import android.app.Application;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import actions.IndexedAction;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.livedata.LiveEvent;

import app.shop.AppViewModel;

import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;

public final class NotifySettingViewModel extends AppViewModel {
  /**
   * Carries the whole NotifySettingData; setting its current value again is how a reverted flag
   * reaches the switches.
   */
  public final LiveEvent<NotifySettingData> settingsLiveData = new LiveEvent<>();
  public final NotifyRepository repository;
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Null until the first load succeeds. Its entries are changed in place by setPushFlag and by its
   * error handler.
   */
  public List<NotifySettingData.SettingsDTO> settings;

  /**
   * exist is the switch's new checked state, and "T" or "F" is the flag compared and sent.
   * Example: if discount is stored as "F" and exist is true, the loop sets it to "T" and sends one
   * entry {"channel_id":"discount","push_flag":"T"}. A second call with true then returns at the
   * check.
   */
  public final void setPushFlag(String channelId, boolean exist) throws JSONException {
    List<NotifySettingData.SettingsDTO> currentSettings = this.settings;
    if (currentSettings == null) {
      return;
    }
    String pushFlag = "T";
    // Skip the request when the channel already has the requested flag.
    Iterator<NotifySettingData.SettingsDTO> iterator = currentSettings.iterator();
    while (iterator.hasNext()) {
      NotifySettingData.SettingsDTO dto = iterator.next();
      boolean previousIsTrue = dto.getPushFlag().equals(pushFlag);
      // The stored flag is compared against "T", so any value other than "T" counts as off.
      if (dto.getChannelId().equals(channelId) && previousIsTrue == exist) {
        return;
      }
      // The change is sent below: the setting takes its new flag, so switching back is sent too.
      if (dto.getChannelId().equals(channelId)) dto.setPushFlag(exist ? pushFlag : "F");
    }
    JSONArray settings = new JSONArray();
    JSONObject json = new JSONObject();
    json.put("channel_id", channelId);
    if (!exist) {
      // pushFlag is reused as the sent value and becomes "F" only here.
      pushFlag = "F";
    }
    json.put("push_flag", pushFlag);
    settings.put(json);
    NotifyRepository repository = this.repository;
    // The array holds just this channel's entry.
    PushSettingsSubscriber subscriber = new PushSettingsSubscriber(repository, settings);
    Single source = Single.create(subscriber);
    ResultFunction resultFunction = new ResultFunction(repository);
    Single flatMapped = source.flatMap(resultFunction);
    IndexedAction action = new IndexedAction(9, repository);
    Single mapped = flatMapped.map(action);
    Scheduler background = Schedulers.io();
    Single subscribedOn = mapped.subscribeOn(background);
    Scheduler mainScheduler = AndroidSchedulers.mainThread();
    Single resubscribed = subscribedOn.observeOn(mainScheduler).subscribeOn(background);
    Scheduler resultScheduler = AndroidSchedulers.mainThread();
    resubscribed.observeOn(resultScheduler).subscribe(new SingleObserver() {
          @Override
          public final void onSubscribe(Disposable disposable) {
            // Added so that onCleared disposes a pending update.
            disposables.add(disposable);
          }

          @Override
          public final void onError(Throwable throwable) {
            // The server kept the old flag: the setting and its switch take it back.
            for (NotifySettingData.SettingsDTO dto : currentSettings) {
              if (dto.getChannelId().equals(channelId)) dto.setPushFlag(exist ? "F" : "T");
            }
            // Sets the current value again so its observer runs with the flipped entry.
            settingsLiveData.setValue(settingsLiveData.getValue());
            Toast.makeText(getApplication(), "網路連線錯誤！", Toast.LENGTH_SHORT).show();
          }

          @Override
          public final void onSuccess(Object o) {
            // The response body is not used; on success the entry stays as already changed.
            String responseBody = (String) o;
          }
        });
  }

  public NotifySettingViewModel(Application application) {
    super(application);
    // One repository per view model, shared by the fragment's load and every update.
    repository = new NotifyRepository(application);
  }

  @Override
  protected void onCleared() {
    // Disposes pending load and update subscriptions, so their callbacks do not act on this view
    // model after it is cleared.
    disposables.clear();
    super.onCleared();
  }
}
