/*
 * A jBPM event listener that copies every variable of the current execution into a save service.
 * On notify it looks up a Spring bean by the configurable name variableSaveServiceName. It turns
 * the execution's variables and id into a list of Variable objects with VariableBuilder, then
 * passes the list to the bean's saveVariables. If the bean is missing or does not implement
 * VariableSave, the listener logs the error and throws instead of saving.
 */
package com.ralbelix.frame.bpm.event;

import com.ralbelix.frame.bpm.type.Variable;
import com.ralbelix.frame.bpm.type.VariableBuilder;
import com.ralbelix.frame.grails.SpringBeanUtils;

import java.util.List;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转存所有的变量
 */
public class SaveVariableListener implements EventListener {

  private static final Logger LOG = LoggerFactory.getLogger(SaveVariableListener.class);

  /**
   * The default bean name; setVariableSaveServiceName replaces it before notify looks the bean up.
   */
  private String variableSaveServiceName = "saveVariableService";

  private static final long serialVersionUID = 1L;

  @Override
  @SuppressWarnings("unchecked")
  public void notify(EventListenerExecution execution) throws Exception {
    Object serviceBean = SpringBeanUtils.getBean(variableSaveServiceName);
    // A null lookup also fails instanceof, so a missing bean takes the else branch.
    if (serviceBean != null && serviceBean instanceof VariableSave) {
      VariableSave service = (VariableSave) serviceBean;
      LOG.debug("开始创建需要转存的数据");
      LOG.info("开始创建需要转存的数据");
      LOG.error("开始创建需要转存的数据");
      // The execution id is passed along with the variables so each built Variable can be tied to
      // the execution it came from.
      List<Variable> variables = VariableBuilder.buildAll(execution.getVariables(),
          execution.getId());
      LOG.debug("共有 [{}] 个数据需要转存", variables.size());
      LOG.info("共有 [{}] 个数据需要转存", variables.size());
      LOG.error("共有 [{}] 个数据需要转存", variables.size());
      service.saveVariables(variables);
    } else {
      LOG.error("查找到的service为 [{}] 为实现 [{}] 接口", serviceBean, VariableSave.class);
      // Throwing propagates out of notify to the engine that called the listener.
      throw new UnsupportedOperationException("未找到 [" + variableSaveServiceName + "] 或未实现 VariableSave 接口");
    }
  }

  public String getVariableSaveServiceName() {
    return variableSaveServiceName;
  }

  public void setVariableSaveServiceName(String variableSaveServiceName) {
    this.variableSaveServiceName = variableSaveServiceName;
  }

}
