/*
 * JPA entity for a past-performance product type, stored locally rather than through the remote
 * API. Soft deletion and visibility are tracked with two flags, and the audit fields come from
 * BaseInfo.
 */
package com.miterex.corporate.settings.pastPerformanceProductList;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Entity
@EntityListeners(AuditingEntityListener.class)
public class PastPerformanceProductList extends BaseInfo {
    /**
     * Primary key chosen by the persistence provider; a null id marks a new row for the service.
     */
    @Id @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String productTypeName;
    private String productTypeCode;
    /**
     * Mapped as a large object so descriptions are not limited by a normal string column length.
     */
    @Lob
    private String description;
    /**
     * Controls whether the row appears in the active list; disabled rows still show on the
     * settings list.
     */
    private boolean enabled;
    /**
     * Soft-delete marker; deleted rows stay in the table but are hidden from both service lists.
     */
    private boolean deleted;
}
