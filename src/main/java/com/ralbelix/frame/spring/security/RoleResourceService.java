package com.ralbelix.frame.spring.security;

import com.ralbelix.commons.lang.NameValueItem;

import java.util.List;

/**
 * 按角色和资源加载关系的服务。
 *
 */
public interface RoleResourceService {
	
	/**
	 * 获取角色和资源的关联，形成的名值对代表资源和角色的对应关系。
	 * @return
	 */
	List<NameValueItem> findAllRoleResources();
	
}
