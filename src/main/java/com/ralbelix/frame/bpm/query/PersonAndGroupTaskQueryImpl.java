/*
 * Builds an HQL task query over tasks joined to their candidate participations, matching a user
 * id, a group id list, or both. The assigned flag chooses the form: null keeps tasks where the
 * user or groups are candidates or the user is the assignee, true keeps tasks assigned to the
 * user, and false keeps candidate matches only. Builder methods only store state. hql() writes
 * named placeholders and applyParameters binds them under the same tests on userId, groupIds and
 * assigned, so a change to one method must be mirrored in the other. list and uniqueResult run the
 * query through the command service.
 */
package com.ralbelix.frame.bpm.query;

import com.ralbelix.commons.lang.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Query;
import org.jbpm.api.TaskQuery;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.query.AbstractQuery;
import org.jbpm.pvm.internal.query.Page;
import org.jbpm.pvm.internal.task.ParticipationImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 个人和组同时进行查询
 */
public class PersonAndGroupTaskQueryImpl extends AbstractQuery implements TaskQuery {

  private static final Logger LOG  = LoggerFactory.getLogger(PersonAndGroupTaskQueryImpl.class);

  private String userId;

  private List<String> groupIds;

  /**
   * Three-state flag left null unless assigned() is called; null, true and false each produce a
   * different where clause.
   */
  private Boolean assigned;

  public PersonAndGroupTaskQueryImpl assigned(boolean assigned) {
    this.assigned = assigned;
    return this;
  }

  public PersonAndGroupTaskQueryImpl(CommandService commandService) {
    super.setCommandService(commandService);
  }

  @Override
  public PersonAndGroupTaskQueryImpl page(int firstResult, int maxResults) {
    page = new Page(firstResult, maxResults);
    return this;
  }

  /**
   * 将参数设置到查询语句中
   * @param query
   */
  @Override
  protected void applyParameters(Query query) {
    // Both names carry the same user: :candidateUserId serves the participant conditions,
    // :assignee the trailing or-clause, which hql() writes only when assigned is null or true.
    if (!StringUtils.isEmpty(userId)) {
      query.setString("candidateUserId", userId);
      if (assigned == null || assigned) {
        query.setString("assignee", userId);
      }
    }
    if (groupIds != null && groupIds.size() != 0) {
      query.setParameterList("candidateGroupIds", groupIds);
    }
  }

  public TaskQuery groups(String groupIds) {
    // The comma-separated string becomes a fixed-size list, so callers cannot add groups to it
    // afterwards.
    this.groupIds = Arrays.asList(StringUtils.split(groupIds, ','));
    return this;
  }

  public TaskQuery groups(List<String> groupIds) {
    this.groupIds = groupIds;
    return this;
  }

  @Override
  public String hql() {
    StringBuilder hql = new StringBuilder();
    hql.append("select distinct task ");
    hql.append("from ");
    hql.append(TaskImpl.class.getName());
    hql.append(" as task ,");
    hql.append(ParticipationImpl.class.getName());
    hql.append(" as participant ");

    // Opens a parenthesis that the " 1=1)" near the end closes, so the final "or task.assignee =
    // :assignee" applies outside the whole candidate block; both places test the same condition to
    // keep the parentheses balanced.
    if ((assigned == null || assigned == true) && !StringUtils.isEmpty(userId)) {
      appendWhereClause("( 1=1", hql);
    }

    appendWhereClause("participant.task = task ", hql);
    appendWhereClause("participant.type = 'candidate' ", hql);

    if (assigned == null) {
      // For user u with groups set, this branch yields "and (( (participant.userId =
      // :candidateUserId or participant.groupId in (:candidateGroupIds) ) ) or (task.assignee =
      // :candidateUserId ) )".
      hql.append("and (( ");
      appendGroupCondition(hql);
    } else if (assigned) {
      appendWhereClause("task.assignee = :candidateUserId", hql);
    } else {
      hql.append("and ");
      appendGroupCondition(hql);
    }

    if (assigned == null) {
      hql.append(") ");
      if (!StringUtils.isEmpty(userId)) {
        hql.append("or (task.assignee = :candidateUserId ) ");
      }
      hql.append(") ");
    }

    appendWhereClause("task.state != 'suspended' ", hql);

    // With no user and assigned null, only tasks with no assignee are kept.
    if (assigned == null && StringUtils.isEmpty(userId)) {
      appendWhereClause("task.assignee is null ", hql);
    }

    if ((assigned == null || assigned==true) && !StringUtils.isEmpty(userId)) {
      appendWhereClause(" 1=1) or task.assignee = :assignee", hql);
    }

    appendOrderByClause(hql);

    String hqlQuery = hql.toString();
    LOG.debug(hqlQuery);
    return hqlQuery;
  }

  @Override
  public TaskQuery assignee(String userId) {
    // assignee and candidate both write userId, so the last call wins; assigned decides how the
    // user is matched.
    this.userId = userId;
    return this;
  }

  @Override
  public TaskQuery candidate(String userId) {
    this.userId = userId;
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<Task> list() {
    return (List)commandService.execute(this);
  }

  @Override
  public TaskQuery orderAsc(String property) {
    // Each order call replaces the previous one, so only one task property sorts the result.
    orderByClause = "task." + property + " asc ";
    return this;
  }

  @Override
  public TaskQuery orderDesc(String property) {
    orderByClause = "task." + property + " desc ";
    return this;
  }

  @Override
  public TaskQuery unassigned() {
    // Clearing userId drops every user condition from hql() and skips the user bindings in
    // applyParameters.
    userId = null;
    return this;
  }

  @Override
  public Task uniqueResult() {
    return (Task)untypedUniqueResult();
  }

  /**
   * Writes the user match, the group match, or both joined by or; the parentheses appear only when
   * a user is set, and the group match needs a non-empty list.
   */
  private void appendGroupCondition(StringBuilder hql) {
    if (!StringUtils.isEmpty(userId)) {
      hql.append("(participant.userId = :candidateUserId ");
    }
    if (groupIds != null && groupIds.size() != 0) {
      if (!StringUtils.isEmpty(userId)) {
        hql.append("or ");
      }
      hql.append("participant.groupId in (:candidateGroupIds) ");
    }
    if (!StringUtils.isEmpty(userId)) {
      hql.append(") ");
    }
  }

  @Override
  public TaskQuery activityName(String activityName) {
    // This query does not support the activity, suspension, process definition or process instance
    // filters; each of these methods throws.
    throw new UnsupportedOperationException("未实现");
  }

  @Override
  public TaskQuery notSuspended() {
    throw new UnsupportedOperationException("未实现");
  }

  @Override
  public TaskQuery processDefinitionId(String processDefinitionId) {
    throw new UnsupportedOperationException("未实现");
  }

  @Override
  public TaskQuery processInstanceId(String processInstanceId) {
    throw new UnsupportedOperationException("未实现");
  }

  @Override
  public TaskQuery suspended() {
    throw new UnsupportedOperationException("未实现");
  }

}
