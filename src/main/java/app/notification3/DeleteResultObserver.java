/*
 * Writes the outcome of a Boolean repository call into the view model's deleteResult as one reused
 * Resource. It sets status 2 when the subscription starts, then status 3 with the emitted value,
 * or with false on error. The fragment's deleteResultObserver turns these into showing and hiding
 * progress and, on true, a reload of the list.
 */
package app.notification3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

public final class DeleteResultObserver implements Observer<Boolean> {

  public final NotificationOrderViewModel viewModel;

  @Override
  public final void onSubscribe(final Disposable disposable) {
    // Registered so that the view model's onCleared disposes this call along with the others.
    viewModel.disposables.add(disposable);
    Resource<Boolean> setting = viewModel.deleteResult.getValue();

    // deleteResult holds no value until the first call, so a fresh Resource is created here.
    if (setting == null) {
      setting = new Resource<>();
    }

    setting.status = 2;
    viewModel.deleteResult.postValue(setting);
  }

  @Override
  public final void onNext(Boolean output) {
    Resource<Boolean> setting = viewModel.deleteResult.getValue();
    setting.status = 3;
    setting.data = output;
    viewModel.deleteResult.postValue(setting);
  }

  /**
   * An error ends the status as finished, with a false flag.
   */
  @Override
  public final void onError(Throwable e) {

    Resource<Boolean> setting = viewModel.deleteResult.getValue();
    setting.status = 3;
    setting.data = false;
    viewModel.deleteResult.postValue(setting);
  }

  @Override
  public final void onComplete() {

  }

  public DeleteResultObserver(final NotificationOrderViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
