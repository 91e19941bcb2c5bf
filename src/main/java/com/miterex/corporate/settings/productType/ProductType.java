package com.miterex.corporate.settings.productType;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@EntityListeners(AuditingEntityListener.class)
@Getter
@Setter
@AllArgsConstructor
public class ProductType extends BaseInfo {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String productTypeName;
    private String productTypeCode;
    /**
     * Mapped as a large object, so long descriptions are not held to the default string column
     * length.
     */
    @Lob
    private String description;
    private boolean enabled;
    private boolean deleted;

    public ProductType() {
    }
}
