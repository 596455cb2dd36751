/*
 * Builds reusable engine actions: an endlessly repeating three-step scale pulse, and a one-shot
 * slide that brings a node in from past the right edge to the centre, holds it there, then sends
 * it out past the left edge.
 */
package com.zalranex.android_make_milkshakes;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;

public class ActionCreate{
	/**
	 * 创建缩放动作
	 */
	public static Action createScale(){
		// Each step's first argument is its duration, so one pulse cycle lasts 0.4 + 0.8 + 0.4 =
		// 1.6 seconds before RepeatForever starts it again.
		ScaleTo a1=ScaleTo.make(0.4f,1.0f,1.1f);
		ScaleTo a2=ScaleTo.make(0.8f,1.1f,0.9f);
		ScaleTo a3=ScaleTo.make(0.4f,0.9f,1.0f);
		Sequence actions=Sequence.make(a1,a2,a3);
		return RepeatForever.make(actions);

	}
	public static Action EateAction(){
		// The node enters from x = BASE_WIDTH+178 and stops at the horizontal centre, always at
		// height BASE_HEIGHT-130. With the 0.8 s pause and the exit to x = -220, the whole
		// sequence lasts 0.5 + 0.8 + 0.5 = 1.8 seconds.
		MoveTo currentMove = (MoveTo)MoveTo.make(0.5f,BaseApplication.BASE_WIDTH+178,BaseApplication.BASE_HEIGHT-130, BaseApplication.BASE_WIDTH/2,BaseApplication.BASE_HEIGHT-130).autoRelease();
		DelayTime delay = (DelayTime)DelayTime.make(0.8f).autoRelease();
		MoveTo currentMove2 = (MoveTo)MoveTo.make(0.5f,BaseApplication.BASE_WIDTH/2,BaseApplication.BASE_HEIGHT-130, -220,BaseApplication.BASE_HEIGHT-130).autoRelease();
		return (Action)Sequence.make(currentMove,delay, currentMove2).autoRelease();
	}
}
