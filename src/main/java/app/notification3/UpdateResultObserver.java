/*
 * Writes the outcome of a Boolean repository call into the view model's updateResult as one reused
 * Resource. It sets status 2 when the subscription starts, then status 3 with the emitted value,
 * or with false on error. The fragment's updateResultObserver shows and hides progress and, on
 * true, leaves edit mode and reloads.
 */
package app.notification3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

public final class UpdateResultObserver implements Observer<Boolean> {

  public final NotificationOrderViewModel viewModel;

  @Override
  public final void onSubscribe(final Disposable disposable) {
    // Registered so that the view model's onCleared disposes this call along with the others.
    viewModel.disposables.add(disposable);
    Resource<Boolean> setting = viewModel.updateResult.getValue();

    // updateResult holds no value until the first call, so a fresh Resource is created here.
    if (setting == null) {
      setting = new Resource<>();
    }

    setting.status = 2;
    viewModel.updateResult.postValue(setting);
  }

  @Override
  public final void onNext(Boolean output) {
    Resource<Boolean> setting = viewModel.updateResult.getValue();
    setting.status = 3;
    setting.data = output;
    viewModel.updateResult.postValue(setting);
  }

  /**
   * An error ends the status as finished, with a false flag.
   */
  @Override
  public final void onError(Throwable e) {

    Resource<Boolean> setting = viewModel.updateResult.getValue();
    setting.status = 3;
    setting.data = false;
    viewModel.updateResult.postValue(setting);
  }

  @Override
  public final void onComplete() {

  }

  public UpdateResultObserver(final NotificationOrderViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
