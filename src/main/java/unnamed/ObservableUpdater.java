package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 这个类封装了 {@link Observable} 更新的步骤. 被观察者为 {@link ObservableSubject} 时, 更新交给抽象方法 {@link #handleUpdate(ObservableSubject, UpdateArg)} 处理.
 * 
 */
public abstract class ObservableUpdater implements Observer {

    @Override
    public void update(Observable observable, Object arg){
        // Updates from other Observable types are ignored. arg must be an UpdateArg or null,
        // otherwise the cast throws.
        if (observable instanceof ObservableSubject) {
            handleUpdate((ObservableSubject) observable, (UpdateArg) arg);
        }
    }

    public abstract void handleUpdate(ObservableSubject observableSubject, UpdateArg updateArg);
}
