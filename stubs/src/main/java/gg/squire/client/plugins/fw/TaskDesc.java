// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package gg.squire.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a task; higher priorities run first, a blocking task that acts ends the tick's pass. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority();

	boolean blocking() default false;

	/** The task also listens on the event bus. */
	boolean register() default false;
}
