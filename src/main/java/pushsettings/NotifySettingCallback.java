package pushsettings;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;

/**
 * Stores the list on the view model before publishing the data. That way setPushFlag can already
 * see the settings when observers react.
 */
public final class NotifySettingCallback implements SingleObserver {
  public final NotifySettingViewModel viewModel;

  @Override
  public final void onSubscribe(Disposable disposable) {
    viewModel.disposables.add(disposable);
  }

  @Override
  public final void onError(Throwable error) { }

  @Override
  public final void onSuccess(Object o) {
    NotifySettingData data = (NotifySettingData) o;
    List<NotifySettingData.SettingsDTO> settings = data.getSettings();
    NotifySettingViewModel viewModel = this.viewModel;
    viewModel.settings = settings;
    viewModel.settingsLiveData.setValue(data);
  }

  public NotifySettingCallback(NotifySettingViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
