/*
 * Declares fifteen nested marker annotation types, none with elements. Lacking @Retention, each
 * defaults to class retention, so none can be read by reflection at runtime.
 */
package unnamed;

public class Annotations {


    public @interface DataTag {

    }



    public @interface ColumnTag {


    }

    public @interface AliasTag {
    }


    public @interface EventTag {
    }


    public @interface HandlerTag {
    }


    public @interface BindTag {
    }



    public @interface JoinTag {
    }


    public @interface LevelTag {
    }


    public @interface ModeTag {
    }


    public @interface FieldTag {
    }


    public @interface KeyTag {
    }

    public @interface OptionTag {
    }


    public @interface GroupTag {
    }


    public @interface IndexTag {
    }


    public @interface NameTag {
    }

}
