package task;

import io.reactivex.functions.Consumer;

import app.search.ui.KeywordAdapter;
import app.search.ui.SearchRepository;

/**
 * One class in two roles. Kind 11 is the hot keyword list's listener and only carries its
 * SearchFragment as owner (KeywordClickListener reads it); kind 12 stores a fetched hot keyword
 * response as the "HotKeyword" cache of the owning SearchRepository.
 */
final public class ShutdownTask implements KeywordAdapter.KeywordListener, Consumer {
    public final int type;
    public final Object owner;
    public ShutdownTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
    @Override
    public void accept(Object obj) {
        switch (type) {
        case 12:
            SearchRepository repository = (SearchRepository) owner;
            String json = (String) obj;
            // SearchFragment.loadUrl reads this entry before going to the network.
            repository.preferenceStore.save("HotKeyword", json);
            break;
        }
    }
}
