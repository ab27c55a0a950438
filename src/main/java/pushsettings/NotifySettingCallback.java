/*
 * Receives the loaded push settings on the main thread for NotifySettingViewModel. Its disposable
 * joins the view model's set, so clearing the view model stops the load. On success the settings
 * list is stored for setPushFlag, and the whole data object is posted to the fragment's observer.
 */
package pushsettings;

import android.widget.Toast;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;

public final class NotifySettingCallback implements SingleObserver {
  public final NotifySettingViewModel viewModel;

  @Override
  public final void onSubscribe(Disposable disposable) {
    viewModel.disposables.add(disposable);
  }

  @Override
  public final void onError(Throwable error) {
    // Without the settings no switch sends anything, so the failed load is shown.
    Toast.makeText(viewModel.getApplication(), "網路連線錯誤！", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object o) {
    NotifySettingData data = (NotifySettingData) o;
    List<NotifySettingData.SettingsDTO> settings = data.getSettings();
    NotifySettingViewModel viewModel = this.viewModel;
    // Stored before the LiveEvent fires; until this point setPushFlag returns at once because the
    // list is null.
    viewModel.settings = settings;
    viewModel.settingsLiveData.setValue(data);
  }

  public NotifySettingCallback(NotifySettingViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
