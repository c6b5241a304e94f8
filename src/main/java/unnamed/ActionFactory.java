package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Builds a page action with its parameter, and runs it.
 */
public class ActionFactory
{
    public static class Builder
    {
        private Action action;
        private ActionData param;
        private boolean flag;

        public Builder setAction(Action action)
        {
            this.action = action;
            return this;
        }

        public Builder setParam(ActionData param)
        {
            this.param = param;
            return this;
        }

        /** True: the page is created anew even when it is already in the stack. */
        public Builder setFlag(boolean flag)
        {
            this.flag = flag;
            return this;
        }

        public Action build()
        {
            if (param != null)
            {
                action.setParam(param);
            }
            if (action instanceof ActionRequest)
            {
                ((ActionRequest) action).forceCreate = flag;
            }
            return action;
        }

        public void execute()
        {
            MiddlewareProxy.executorAction(build());
        }
    }
}
