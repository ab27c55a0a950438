package app.notification3;

import app.disposal.SubscriptionHandle;

import app.livedata.Resource;

import app.reactive.SourceObserver;

public final class DeleteResultObserver implements SourceObserver<Boolean> {

  public final NotificationOrderViewModel viewModel;

  @Override
  public final void onSubscribe(final SubscriptionHandle disposable) {
    viewModel.disposables.add(disposable);
    Resource<Boolean> setting = viewModel.deleteResult.getValue();

    // deleteResult starts empty, so the first subscription creates the Resource and onNext reuses
    // it.
    if (setting == null) {
      setting = new Resource<>();
    }

    setting.status = 2;
    viewModel.deleteResult.k(setting);
  }

  @Override
  public final void onNext(Boolean output) {
    Resource<Boolean> setting = viewModel.deleteResult.getValue();
    setting.status = 3;
    setting.data = output;
    viewModel.deleteResult.k(setting);
  }

  /**
   * Errors are not reported, so the status stays at the value set in onSubscribe.
   */
  @Override
  public final void onError(Throwable e) {

  }

  @Override
  public final void onComplete() {

  }

  public DeleteResultObserver(final NotificationOrderViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
