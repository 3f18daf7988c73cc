/*
 * LiveData observer that turns each new Integer into summary text through the presenter and sets
 * it on the button.
 */
package talnolor;

import androidx.lifecycle.Observer;
import de.talnolor.ui.view.ComplexButton;

public final  class SummaryTextObserver implements Observer {
    public final SummaryPresenter presenter;
    public final ComplexButton button;

    public SummaryTextObserver(SummaryPresenter presenter, ComplexButton complexButton) {
        this.presenter = presenter;
        this.button = complexButton;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        SummaryPresenter presenter = this.presenter;
        // getClass() throws a NullPointerException if the presenter is null, before the button is
        // touched.
        presenter.getClass();
        this.button.setSummaryText(presenter.getSummaryText(num));
    }
}
